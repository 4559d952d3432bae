/*
 * Relays the wear install helper's connection results to the main thread. onConnected posts
 * VerifyInstallRunnable and onFailed posts ConnectionFailedRunnable, each through a new
 * main-looper Handler with the stored activity.
 */
package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.os.Handler;
import android.os.Looper;

import wear.install.WearInstallHelper;

public final class ShortcutMainThreadListener implements WearInstallHelper.ConnectionListener {
    public final BaseActivity activity;

    public ShortcutMainThreadListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        new Handler(Looper.getMainLooper()).post(new VerifyInstallRunnable(activity));
    }

    @Override
    public void onFailed() {
        new Handler(Looper.getMainLooper()).post(new ConnectionFailedRunnable(activity));
    }
}
