package dialogs;

import android.app.Dialog;

/** Holds the dialog a screen shows once the watch has taken a face. */
public final class DialogHolder {
    public final Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
