// Stand-in for one of the consent SDK's posted "form not shown" answers.
package notify;

import consentform.FormErrorTask;
import consentform.PrivacyForm;

public final class NotifyTask extends FormErrorTask {
    public NotifyTask(PrivacyForm.DismissListener listener, int code) {
        super(listener, code);
    }
}
