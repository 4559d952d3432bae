/*
 * Stand-in for the Wear support library's ProviderInfoRetriever. This host has no complication
 * providers chosen by the user, so each requested slot is answered with null info, on the main looper.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    public void init() {
    }

    public void release() {
    }

    public void retrieveProviderInfo(
            OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... watchFaceComplicationIds) {
        executor.execute(() -> {
            for (int id : watchFaceComplicationIds) {
                mainHandler.post(() -> callback.onProviderInfoReceived(id, null));
            }
        });
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
