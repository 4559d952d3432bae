/*
 * Save button handler for the shortcut dialog. It reads the shortcut toggle as it is at click
 * time, passes that state to the host's toggle-message sender, and then dismisses the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

public final class ShortcutCheckboxSaveListener implements View.OnClickListener {
    public final NeonShortcutActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        NeonShortcutActivity host = this.activity;
        Dialog shownDialog = this.dialog;
        boolean checked = host.getBinding().shortcutToggle.isChecked();
        host.sendToggleMessage(checked);
        shownDialog.dismiss();
    }

    public ShortcutCheckboxSaveListener(NeonShortcutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
