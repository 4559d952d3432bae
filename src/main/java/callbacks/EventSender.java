package callbacks;

import com.google.nativetemplates.utils.l_2;

import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

/** Consent gathering is over: ads start when consent allows them. */
public final class EventSender implements l_2.a_2 {
    public final NeonSplashActivity activity;

    public EventSender(NeonSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void send() {
        if (this.activity.googleMobileAdsConsentManager.a()) {
            this.activity.initAds();
        }
    }
}
