/*
 * Writes the shortcut screen's state to preferences and then opens the options dialog. The four
 * corner positions come from the host activity's fields, and the on/off state comes from the
 * shortcutToggle view in its binding.
 */
package app.handlers;

import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

/** The shortcut screen's save: stores the four corners and the toggle, then offers save or reset. */
public final class ShortcutSaveClickListener implements View.OnClickListener {
    public final NeonShortcutActivity activity;

    @Override
    public final void onClick(View view) {
        NeonShortcutActivity host = this.activity;
        host.getPrefs().putInt("TOP_LEFT", host.topLeftPos);
        host.getPrefs().putInt("TOP_RIGHT", host.topRightPos);
        host.getPrefs().putInt("BOTTOM_LEFT", host.bottomLeftPos);
        host.getPrefs().putInt("BOTTOM_RIGHT", host.bottomRightPos);
        host.getPrefs().putBoolean("toggle_button_status", host.getBinding().shortcutToggle.isChecked());
        // The preferences are written before the dialog opens, so the values stay stored even if
        // the dialog is dismissed.
        host.showOptionsDialog();
    }

    public ShortcutSaveClickListener(NeonShortcutActivity activity) {
        this.activity = activity;
    }
}
