// Stand-in for the ads SDK's off-thread initialisation task.
package adsinit;

import android.content.Context;

public class BackgroundInitTask implements Runnable {
    public final AdsSettingsManager manager;
    public final Context context;

    public BackgroundInitTask(AdsSettingsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initializeOnCallingThread(context);
    }
}
