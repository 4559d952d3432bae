/*
 * Logs that the ads SDK has finished initialising, tagged with the activity's class name, and does
 * nothing else.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.util.Log;

import adsinit.InitCompleteListener;

/** Told when the ads SDK has finished initialising. */
public final class AdsInitListener implements InitCompleteListener {
    public final Activity activity;

    public AdsInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete() {
        Log.d(activity.getLocalClassName(), "Ads initialised");
    }
}
