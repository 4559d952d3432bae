// Stand-in for the rate-this-app dialog: asks the user and opens the app's store page.
package ratedialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class RateDialog {

    public void show(Context context, boolean cancelOnTouchOutside) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate", (d, which) -> openStorePage(context))
                .setNegativeButton("Later", null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    private static void openStorePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
