package failure;

import consentinfo.ConsentInfo;
import events.Event;
import events.EventListener;

/** Stand-in for the consent SDK's retry failure callback: the retry is over. */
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
