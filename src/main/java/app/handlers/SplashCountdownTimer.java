/*
 * Counts down the splash screen in one-second ticks, keeping the seconds left in the host's start
 * time. On finish, it hands over to the app-open ad manager. If the application is not a
 * BaseApplication, it logs an error and initialises preferences directly instead.
 */
package app.handlers;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import appopen.AdCompleteListener;

import com.google.nativetemplates.utils.BaseApplication;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

public final class SplashCountdownTimer extends CountDownTimer {
    public final NeonSplashActivity activity;

    @Override
    public final void onFinish() {
        NeonSplashActivity host = this.activity;
        // Zeroed here because the last onTick value is always at least 1.
        host.startTime = 0L;
        Application application = host.getApplication();
        if (application instanceof BaseApplication) {
            AdCompleteListener listener = new AdCompleteListener(host);
            BaseApplication.appOpenAdManager.showAdIfAvailable(host, listener);
        } else {
            Log.e(this.activity.tag, "Failed to cast application to BaseApplication.");
            NeonSplashActivity.initPreferences(this.activity);
        }
    }

    public SplashCountdownTimer(NeonSplashActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Adds one to the truncated seconds: 2500 ms left gives 2 + 1 = 3, and 999 ms gives 0 + 1
        // = 1.
        this.activity.startTime = millisUntilFinished / 1000L + 1L;
    }
}
