package app.handlers;

import android.app.Dialog;

import completion.CompletionListener;
import completion.PendingTask;

import dialogs.DialogHolder;

import melletix.neonlightwatch.neonsignwatchfaces.activity.BaseActivity;

import util.DebugLog;

/**
 * On task completion, shows the dialog held by the activity. Nothing is shown if the holder or its
 * dialog is null.
 */
public final class ShowConsentDialogListener implements CompletionListener {
    public final BaseActivity activity;

    @Override
    public final void onComplete(PendingTask task) {
        BaseActivity host = this.activity;
        DebugLog.log(host, "app", "addOnCompleteListener");
        DialogHolder holder = host.dialogHolder;
        if (holder != null) {
            Dialog dialog = holder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public ShowConsentDialogListener(BaseActivity activity) {
        this.activity = activity;
    }
}
