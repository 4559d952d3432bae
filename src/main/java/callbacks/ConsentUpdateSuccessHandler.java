package callbacks;

import consentform.PrivacyForm;
import consentinfo.RequestTask;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

/** Consent info is up to date: the consent form is shown if needed, then gathering is over. */
public final class ConsentUpdateSuccessHandler implements RequestTask.OnSuccess {
    public final NeonSplashActivity activity;
    public final EventSender eventSender;

    public ConsentUpdateSuccessHandler(NeonSplashActivity activity, EventSender eventSender) {
        this.activity = activity;
        this.eventSender = eventSender;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        PrivacyForm.loadAndShowIfRequired(this.activity, error -> this.eventSender.send());
    }
}
