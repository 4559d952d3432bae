package melletix.neonlightwatch.neonsignwatchfaces.activity;

/** Posted once the watch client is connected: checks which watches have the app. */
public final class VerifyInstallRunnable implements Runnable {
    public final BaseActivity activity;

    public VerifyInstallRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.verifyInstall();
    }
}
