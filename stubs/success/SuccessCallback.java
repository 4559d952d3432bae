// Stand-in for the consent SDK's retry success callback: the retry is over.
package success;

import consentinfo.ConsentInfo;
import consentinfo.RequestTask;

public final class SuccessCallback implements RequestTask.OnSuccess {
    public final ConsentInfo consentInfo;

    public SuccessCallback(ConsentInfo consentInfo) {
        this.consentInfo = consentInfo;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        consentInfo.setRetryInProgress(false);
    }
}
