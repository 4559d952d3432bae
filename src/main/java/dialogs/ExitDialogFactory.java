/*
 * Builds an ExitDialogHelper for a context. The factory itself cannot be instantiated.
 */
package dialogs;

import android.content.Context;

import exitdialog.ExitDialogHelper;

public final class ExitDialogFactory {
    private ExitDialogFactory() {}

    public static ExitDialogHelper create(Context context) {
        return new ExitDialogHelper(context);
    }
}
