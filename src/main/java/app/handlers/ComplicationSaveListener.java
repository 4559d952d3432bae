/*
 * Save button handler for the complications dialog. It reads the complications toggle as it is at
 * click time, hands that state to the host to apply, then dismisses the dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonComplicationActivity;

public final class ComplicationSaveListener implements View.OnClickListener {
    public final NeonComplicationActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        NeonComplicationActivity host = this.activity;
        Dialog shownDialog = this.dialog;
        boolean checked = host.getBinding().complicationToggle.isChecked();
        // Applied before the dismiss, so the dialog is still showing while the host applies the
        // change.
        host.applyComplications(checked);
        shownDialog.dismiss();
    }

    public ComplicationSaveListener(NeonComplicationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
