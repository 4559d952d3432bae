package melletix.neonlightwatch.neonsignwatchfaces.activity;

/** Posted when the watch client fails to connect: no watch, so no app on it. */
public final class ConnectionFailedRunnable implements Runnable {
    public final BaseActivity activity;

    public ConnectionFailedRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.isWatchConnected = false;
        activity.isAppInstalled = false;
    }
}
