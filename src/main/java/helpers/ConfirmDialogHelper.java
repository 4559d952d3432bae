/*
 * Builds and shows a titled two-button AlertDialog. The negative-label button calls onNegative,
 * and the positive-label button calls onPositive.
 */
package helpers;

import android.app.AlertDialog;
import android.content.Context;

/** Two-button dialog: the first button label calls onNegative, the second onPositive. */
public final class ConfirmDialogHelper {
    public static final ConfirmDialogHelper INSTANCE = new ConfirmDialogHelper();

    public interface Callback {
        void onPositive();

        void onNegative();
    }

    /**
     * When cancelable is true, the back key closes the dialog without calling either callback.
     * Callers must supply a non-null callback.
     */
    public final void show(Context context, String title, String message, String negative, String positive, boolean cancelable, Callback callback) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setNegativeButton(negative, (dialog, which) -> callback.onNegative())
                .setPositiveButton(positive, (dialog, which) -> callback.onPositive())
                .show();
    }
}
