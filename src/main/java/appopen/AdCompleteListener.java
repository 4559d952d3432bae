package appopen;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

/** When the app-open ad is over (or there was none), the splash goes on with its set-up. */
public final class AdCompleteListener {
    public final NeonSplashActivity activity;

    public AdCompleteListener(NeonSplashActivity activity) {
        this.activity = activity;
    }

    public final void onShowAdComplete() {
        NeonSplashActivity.initPreferences(this.activity);
    }
}
