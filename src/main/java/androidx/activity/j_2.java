package androidx.activity;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

/** Posted when the watch client fails to connect: no watch, so no app on it. */
public final class j_2 implements Runnable {
    public final BaseActivity activity;
    public final int type;

    public j_2(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        activity.isWatchConnected = false;
        activity.isAppInstalled = false;
    }
}
