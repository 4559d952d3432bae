/*
 * Handles the 12/24 h switch. It stores the choice under "is24Hour", swaps the switch background
 * to match, and passes the format to the preview.
 */
package handlers;

import android.widget.CompoundButton;

import melletix.neonlightwatch.neonsignwatchfaces.R;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSelectWatchBGActivity;

/** The 12/24 h switch: stores the format and shows it on the switch and the preview. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NeonSelectWatchBGActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.getPrefs().putBoolean("is24Hour", checked);
        // Checked means 24-hour and shows format_24, and unchecked shows format_12. The background
        // is set here, so it matches the switch only after a change event.
        button.setBackgroundResource(checked ? R.drawable.format_24 : R.drawable.format_12);
        activity.getBinding().watchPreview.set24Hour(checked);
        // invalidate asks the preview to redraw, so the new format appears at once.
        activity.getBinding().watchPreview.invalidate();
    }

    public CheckedChangeListener(NeonSelectWatchBGActivity activity) {
        this.activity = activity;
    }
}
