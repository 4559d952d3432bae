// Stand-in for one of the consent SDK's posted "form not shown" answers.
package dispatch;

import consentform.FormErrorTask;
import consentform.PrivacyForm;

public final class ListenerTask extends FormErrorTask {
    public ListenerTask(PrivacyForm.DismissListener listener, int code) {
        super(listener, code);
    }
}
