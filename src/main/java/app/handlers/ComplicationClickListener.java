/*
 * Handles a tap on the complication action. When the stored preferences report the app unlocked,
 * it shows an interstitial ad and schedules the watch-apply task. Otherwise it records on the host
 * that the subscription screen was opened and starts that screen.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

public final class ComplicationClickListener implements View.OnClickListener {
    public final NeonComplicationActivity activity;

    @Override
    public final void onClick(View view) {
        NeonComplicationActivity host = this.activity;
        String tag = "My_Complication";
        String message = "111---: ";
        Log.e(tag, message);
        if (host.getPrefs().isUnlocked()) {
            host.getAdHelper().showInterstitial(host, new NeonComplicationActivity.AdDismissCallback(host));
            // Posted on the tapped view to run 500 ms later, scheduled apart from the ad's dismiss
            // callback passed above.
            view.postDelayed(new ApplyWatchTask(host, 0), 500L);
        } else {
            host.openedSubscription = true;
            host.startActivity(new Intent(host, NeonSubscribeActivity.class));
        }
    }

    public ComplicationClickListener(NeonComplicationActivity activity) {
        this.activity = activity;
    }
}
