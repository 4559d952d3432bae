/*
 * Single shared dismiss listener for the privacy form. It logs the error's reason when the form
 * reports an error and does nothing when the error is null.
 */
package app.handlers;

import android.util.Log;

import consentform.PrivacyForm;
import consentform.PrivacyFormError;

public final class MenuItemLogger implements PrivacyForm.DismissListener {
    public static final MenuItemLogger INSTANCE = new MenuItemLogger();

    @Override
    public final void onDismissed(PrivacyFormError error) {
        if (error != null) {
            Log.e("TAG", "onMenuItemSelected: " + error.reason);
        }
    }
}
