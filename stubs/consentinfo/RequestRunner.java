// Stand-in for the consent SDK's info requester. Its answer: no consent form is required.
package consentinfo;

import java.util.concurrent.Executor;

import consentform.RequestParameters;

public class RequestRunner {
    public final Executor executor = MainThread.handler::post;
    ConsentInfo info;

    public void request(RequestParameters parameters) {
        synchronized (info.lock) {
            info.consentStatus = ConsentInfo.NOT_REQUIRED;
            info.requirementStatus = ConsentInfo.NOT_REQUIRED;
        }
    }
}
