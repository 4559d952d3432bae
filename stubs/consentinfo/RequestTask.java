// Stand-in for the consent SDK's info request: asks the runner, then reports success.
package consentinfo;

import android.app.Activity;

import consentform.RequestParameters;
import events.EventListener;

public class RequestTask implements Runnable {
    public final RequestRunner runner;
    public final Activity activity;
    public final RequestParameters parameters;
    public final OnSuccess onSuccess;
    public final EventListener onFailure;

    public RequestTask(RequestRunner runner, Activity activity, RequestParameters parameters, OnSuccess onSuccess, EventListener onFailure) {
        this.runner = runner;
        this.activity = activity;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        runner.request(parameters);
        // onFailure is never called: each request succeeds synchronously, while the real consent
        // info update can fail, for example on network errors.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnSuccess {
        void onConsentInfoUpdateSuccess();
    }
}
