/*
 * Opens the subscribe screen on top of the picker with a plain intent that carries no extras. The
 * picker stays beneath it in the back stack.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

public final class NextClickListener implements View.OnClickListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, NeonSubscribeActivity.class));
    }

    public NextClickListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
