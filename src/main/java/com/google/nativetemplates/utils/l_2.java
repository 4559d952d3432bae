package com.google.nativetemplates.utils;

import android.content.Context;

import consentimpl.ConsentStore;
import consentinfo.ConsentServices;

/** The app's consent manager: one per process, over the consent SDK's store. */
public final class l_2 {
    private static l_2 instance;
    public final ConsentStore a;

    private l_2(Context context) {
        this.a = ConsentServices.get(context).store;
    }

    public static synchronized l_2 b(Context context) {
        if (instance == null) {
            instance = new l_2(context);
        }
        return instance;
    }

    public final boolean a() {
        return a.canRequestAds();
    }

    public interface a_2 {
        void send();
    }
}
