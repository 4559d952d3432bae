// Stand-in for the consent SDK's task after a form was shown: the shown form is used up.
package dispatch;

import consentinfo.FormManager;

public final class FormTask implements Runnable {
    public final FormManager formManager;
    public final int code;

    public FormTask(FormManager formManager, int code) {
        this.formManager = formManager;
        this.code = code;
    }

    @Override
    public void run() {
        formManager.loadedForm.set(null);
    }
}
