/*
 * Forwards a tap on the picker's back button to onBackPressed, so any back handling the activity
 * defines also runs for this button.
 */
package handlers;

import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

public final class BackClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
