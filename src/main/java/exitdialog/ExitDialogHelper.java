package exitdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * Asks before the app is left. handleBack shows the dialog and returns true; its YES closes
 * the activity and those below it in the task.
 */
public final class ExitDialogHelper {
    public final Context context;

    public ExitDialogHelper(Context context) {
        this.context = context;
    }

    public final boolean handleBack(Activity activity, boolean ask) {
        new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Do you want to exit?")
                .setNegativeButton("NO", null)
                .setPositiveButton("YES", (dialog, which) -> activity.finishAffinity())
                .show();
        return true;
    }
}
