/*
 * Creates a single consent manager per process, on first use, over the store from ConsentServices.
 * It answers whether ads may be requested by asking that store.
 */
package com.google.nativetemplates.utils;

import android.content.Context;

import consentimpl.ConsentStore;
import consentinfo.ConsentServices;

/** The app's consent manager: one per process, over the consent SDK's store. */
public final class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    public final ConsentStore consentStore;

    private GoogleMobileAdsConsentManager(Context context) {
        this.consentStore = ConsentServices.get(context).store;
    }

    /**
     * The method is synchronized, so two threads racing the first call cannot build two instances.
     * The context from the first call is the one kept, and later contexts are ignored.
     */
    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public final boolean canRequestAds() {
        return consentStore.canRequestAds();
    }

    public interface OnConsentGatheringCompleteListener {
        void send();
    }
}
