/*
 * Reacts to the complications switch. It hides the cover view while the switch is on and shows it
 * while off, turns complications on or off in the watch preview, and marks the host screen as
 * changed.
 */
package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;

public final class ComplicationCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NeonComplicationActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        NeonComplicationActivity host = this.activity;
        int visibility;
        // The cover hides while complications are enabled.
        if (checked) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        host.getBinding().complicationCover.setVisibility(visibility);
        host.getBinding().watchPreview.setComplicationEnabled(checked);
        // Set on every flip in either direction, so switching back to the starting state still
        // counts as a change.
        host.hasChanges = true;
    }

    public ComplicationCheckedChangeListener(NeonComplicationActivity activity) {
        this.activity = activity;
    }
}
