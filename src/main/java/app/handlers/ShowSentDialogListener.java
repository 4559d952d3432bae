/*
 * Runs when a data item task completes. It logs the completion and shows the host's stored dialog,
 * provided the host has a dialog holder and that holder has a dialog.
 */
package app.handlers;

import android.app.Dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;

import dialogs.DialogHolder;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

import melletix.neonlightwatch.neonsignwatchfaces.ContextExtensions;

public final class ShowSentDialogListener implements OnCompleteListener<DataItem> {
    public final BaseActivity activity;

    @Override
    public final void onComplete(Task<DataItem> task) {
        // The task argument is never read, so any completion leads to the same log and dialog.
        BaseActivity host = this.activity;
        ContextExtensions.log(host, "app", "addOnCompleteListener");
        DialogHolder holder = host.dialogHolder;
        // Either null skips the show without any error or log.
        if (holder != null) {
            Dialog dialog = holder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public ShowSentDialogListener(BaseActivity activity) {
        this.activity = activity;
    }
}
