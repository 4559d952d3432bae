/*
 * Stand-in for the Wear support library's CanvasWatchFaceService. Its Engine draws a frame through
 * onDraw(Canvas, Rect) on the surface the host created, at the next display frame
 * (16 ms) after invalidate(), on the main looper.
 * The host (the system, here the launcher or a test) calls the engine's callbacks.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    public class Engine extends WallpaperService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final SparseIntArray defaultProviders = new SparseIntArray();
        private int[] activeComplications = new int[0];
        private WatchFaceStyle style;
        private SurfaceHolder holder;
        private boolean visible;
        private boolean drawPending;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        /**
         * Only stored: unlike the library, it is not sent to the system, so setting tap acceptance
         * changes nothing here.
         */
        public void setWatchFaceStyle(WatchFaceStyle style) {
            this.style = style;
        }

        public void invalidate() {
            if (!drawPending) {
                drawPending = true;
                handler.postDelayed(this::draw, 16);
            }
        }

        private void draw() {
            drawPending = false;
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas != null) {
                try {
                    onDraw(canvas, holder.getSurfaceFrame());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onTimeTick() {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider) {
            // Only recorded; unlike the library, no default provider is set with the system.
            defaultProviders.put(watchFaceComplicationId, systemProvider);
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            // Only copied; unlike the library, no complication data is requested, so
            // onComplicationDataUpdate is never called by this stub.
            activeComplications = watchFaceComplicationIds.clone();
        }
    }
}
