// Stand-in for the consent SDK's retry failure callback: the retry is over.
package failure;

import consentinfo.ConsentInfo;
import events.Event;
import events.EventListener;

public final class FailureCallback implements EventListener {
    public final ConsentInfo consentInfo;

    public FailureCallback(ConsentInfo consentInfo) {
        this.consentInfo = consentInfo;
    }

    @Override
    public void onEvent(Event event) {
        consentInfo.setRetryInProgress(false);
    }
}
