// Stand-in for the consent SDK's privacy options form: it has nothing to ask.
package consentform;

import android.app.Activity;

public final class PrivacyForm {

    public static void loadAndShowIfRequired(Activity activity, DismissListener listener) {
        listener.onDismissed(null);
    }

    public void show(Activity activity, DismissListener listener) {
        listener.onDismissed(null);
    }

    public interface DismissListener {
        void onDismissed(PrivacyFormError error);
    }
}
