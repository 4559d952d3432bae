/*
 * Shows a fixed help dialog on the shortcut screen that explains how a corner app is chosen, saved
 * and opened on the watch.
 */
package actions;

import android.view.View;

import helpers.ConfirmDialogHelper;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NoOpDialogListener;

/** The shortcut screen's info button. */
public final class ShortcutInfoClickListener implements View.OnClickListener {
    public final NeonShortcutActivity activity;

    @Override
    public final void onClick(View view) {
        // Both buttons report to a NoOpDialogListener, and the true flag makes the dialog
        // cancelable, so the back key also closes it.
        ConfirmDialogHelper.INSTANCE.show(activity, "Shortcuts",
                "Choose an app for each corner of the watch face and save. On the watch, tap a corner to open its app.",
                "CLOSE", "OK", true, new NoOpDialogListener());
    }

    public ShortcutInfoClickListener(NeonShortcutActivity activity) {
        this.activity = activity;
    }
}
