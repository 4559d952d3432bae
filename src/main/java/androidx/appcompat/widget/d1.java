package androidx.appcompat.widget;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

/** Posted once the watch client is connected: checks which watches have the app. */
public final class d1 implements Runnable {
    public final BaseActivity activity;
    public final int type;

    public d1(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        activity.verifyInstall();
    }
}
