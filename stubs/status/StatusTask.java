// Stand-in for one of the consent SDK's posted "form not shown" answers.
package status;

import consentform.FormErrorTask;
import consentform.PrivacyForm;

public final class StatusTask extends FormErrorTask {
    public StatusTask(PrivacyForm.DismissListener listener, int code) {
        super(listener, code);
    }
}
