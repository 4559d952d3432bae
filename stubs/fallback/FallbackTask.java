// Stand-in for one of the consent SDK's posted "form not shown" answers.
package fallback;

import consentform.FormErrorTask;
import consentform.PrivacyForm;

public final class FallbackTask extends FormErrorTask {
    public FallbackTask(PrivacyForm.DismissListener listener, int code) {
        super(listener, code);
    }
}
