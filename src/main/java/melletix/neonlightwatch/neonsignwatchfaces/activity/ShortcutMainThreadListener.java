package melletix.neonlightwatch.neonsignwatchfaces.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.j_2;
import androidx.appcompat.widget.d1;

import wear.install.WearInstallHelper;

/**
 * Posts both connection outcomes to the main looper, so the posted work runs on the UI thread
 * whichever thread calls back.
 */
public final class ShortcutMainThreadListener implements WearInstallHelper.ConnectionListener {
    public final BaseActivity activity;

    public ShortcutMainThreadListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        new Handler(Looper.getMainLooper()).post(new d1(activity, 4));
    }

    @Override
    public void onFailed() {
        new Handler(Looper.getMainLooper()).post(new j_2(activity, 7));
    }
}
