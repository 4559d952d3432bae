// Stand-in for the consent SDK's posted "form not shown" answers: tells the listener why.
package consentform;

public class FormErrorTask implements Runnable {
    public final PrivacyForm.DismissListener listener;
    public final int code;

    public FormErrorTask(PrivacyForm.DismissListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onDismissed(new PrivacyFormError(code, "Privacy options form not shown (code " + code + ")"));
    }
}
