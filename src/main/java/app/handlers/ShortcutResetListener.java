/*
 * Reset button handler for a shortcut dialog. It re-applies the currently selected watch face
 * through the host, then closes the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonShortcutActivity;

public final class ShortcutResetListener implements View.OnClickListener {
    public final NeonShortcutActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        // Typed as the base activity because applyWatchFace and selectedWatch are reached through
        // that type.
        BaseActivity host = this.activity;
        Dialog shownDialog = this.dialog;
        host.applyWatchFace(host.selectedWatch);
        shownDialog.dismiss();
    }

    public ShortcutResetListener(NeonShortcutActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
