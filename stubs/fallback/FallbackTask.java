package fallback;

import consentform.FormErrorTask;
import consentform.PrivacyForm;

/** Stand-in for one of the consent SDK's posted "form not shown" answers. */
public final class FallbackTask extends FormErrorTask {
    public FallbackTask(PrivacyForm.DismissListener listener, int code) {
        super(listener, code);
    }
}
