/*
 * Finishes consent gathering on the splash screen. When called, it asks the splash's consent
 * manager whether ad requests are allowed and starts the splash's ad set-up only in that case.
 * Otherwise it does nothing.
 */
package callbacks;

import com.google.nativetemplates.utils.GoogleMobileAdsConsentManager;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

/** Consent gathering is over: ads start when consent allows them. */
public final class EventSender implements GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
    public final NeonSplashActivity activity;

    public EventSender(NeonSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void send() {
        if (this.activity.googleMobileAdsConsentManager.canRequestAds()) {
            this.activity.initAds();
        }
    }
}
