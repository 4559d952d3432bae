/*
 * On save, this asks the interstitial manager to show an ad if one is ready. It then posts the
 * apply-to-watch task.
 */
package handlers;

import android.view.View;

import adprovider.InterstitialManagers;
import app.handlers.ApplyWatchTask;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/** Save: the interstitial, then the apply to the watch 500 ms later. */
public final class SaveClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        InterstitialManagers.of(activity).showIfReady(activity, false);
        // postDelayed runs the task on the main thread 500 ms later, whether or not an ad was
        // shown.
        view.postDelayed(new ApplyWatchTask(activity, 1), 500L);
    }

    public SaveClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
