// Stand-in for the consent SDK's info request, under the name the splash uses.
package consentimpl;

import android.app.Activity;

import consent.RequestParameters;
import consentinfo.RequestTask;
import events.EventListener;

public final class ConsentUpdateTask extends RequestTask {
    public ConsentUpdateTask(ConsentUpdater updater, Activity activity, RequestParameters parameters, OnSuccess onSuccess, EventListener onFailure) {
        super(updater, activity, parameters, onSuccess, onFailure);
    }
}
