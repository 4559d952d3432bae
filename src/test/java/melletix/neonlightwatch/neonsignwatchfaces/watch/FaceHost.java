/*
 * Plays the system's role for the MelleTix watch face: it starts the service, lists it as a
 * running service in the shadow ActivityManager, and takes its engine through onCreate,
 * onSurfaceChanged, round window insets and visibility, in that order, before the first idle. The
 * class is its own SurfaceHolder, so each lockCanvas from the engine gets a fresh TextCanvas over
 * the one shared frame bitmap, which records every text drawn into texts. draw clears texts,
 * invalidates the engine and idles the main looper so the queued redraw actually runs before the
 * bitmap is returned.
 */
package melletix.neonlightwatch.neonsignwatchfaces.watch;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import melletix.neonlightwatch.neonsignwatchfaces.MelleTix;
import org.robolectric.Robolectric;

/**
 * The system's part for a watch face: creates MelleTix and its engine on a round bitmap surface and
 * shows it. The texts of the last frame are kept in {@link #texts}.
 */
public final class FaceHost implements SurfaceHolder {
    /**
     * Every canvas paints into this one bitmap and nothing clears it between frames, so pixels a
     * frame does not paint keep their earlier colours.
     */
    public final Bitmap frame;
    public final List<String> texts = new ArrayList<>();
    public final MelleTix service;
    public final MelleTix.Engine engine;

    public FaceHost(int size) {
        frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        service = Robolectric.setupService(MelleTix.class);
        // Lists MelleTix as a running service, so any check of running services through
        // ActivityManager finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(service, MelleTix.class);
        shadowOf(service.getSystemService(ActivityManager.class)).setServices(List.of(running));
        engine = service.onCreateEngine();
        engine.onCreate(this);
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, size, size);
        // Round insets come after the surface size, matching a round watch, before the face
        // becomes visible.
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onVisibilityChanged(true);
        idle();
    }

    public Bitmap draw() {
        texts.clear();
        // The redraw only happens when the looper runs, so the idle is needed before the frame or
        // texts are read.
        engine.invalidate();
        idle();
        return frame;
    }

    public static void idle() {
        // Advances the main looper 20 ms, so only tasks due within that window run; anything
        // scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Each lock returns a new TextCanvas over frame, ignoring the dirty rect; unlockCanvasAndPost
     * does nothing because the drawing has already landed in the bitmap.
     */
    @Override public Canvas lockCanvas() { return new TextCanvas(); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, frame.getWidth(), frame.getHeight()); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }

    /**
     * Each overridden text call records the string as drawn, then delegates so the pixels are
     * painted too.
     */
    private final class TextCanvas extends Canvas {
        TextCanvas() {
            super(frame);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            // Only the start to end slice is recorded, so the recorded text matches what is
            // actually painted.
            texts.add(text.subSequence(start, end).toString());
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd,
                float x, float y, boolean isRtl, Paint paint) {
            // The context range only shapes the text, so it is left out of the recorded string.
            texts.add(text.subSequence(start, end).toString());
            super.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            texts.add(text);
            super.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }
    }
}
