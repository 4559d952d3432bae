// Stand-in for the consent SDK's consent information.
package consentinfo;

import java.util.concurrent.atomic.AtomicReference;

import consentform.RequestParameters;

public class ConsentInfo {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int OBTAINED = 3;

    public final Object lock = new Object();
    public final FormState formState = new FormState();
    public final RequestRunner requestRunner;
    public RequestParameters requestParameters;
    public boolean updateRequested;
    public boolean retryInProgress;
    public int consentStatus = UNKNOWN;
    public int requirementStatus = UNKNOWN;

    public ConsentInfo(RequestRunner requestRunner) {
        this.requestRunner = requestRunner;
        requestRunner.info = this;
    }

    public int getRequirementStatus() {
        synchronized (lock) {
            return requirementStatus;
        }
    }

    public boolean isInfoUpdateCalled() {
        synchronized (lock) {
            return updateRequested;
        }
    }

    public void setRetryInProgress(boolean retryInProgress) {
        synchronized (lock) {
            this.retryInProgress = retryInProgress;
        }
    }

    public boolean canRequestAds() {
        synchronized (lock) {
            return consentStatus == NOT_REQUIRED || consentStatus == OBTAINED;
        }
    }

    public static final class FormState {
        public final AtomicReference<Object> pendingRequest = new AtomicReference<>();
    }
}
