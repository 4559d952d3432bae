package com.google.nativetemplates.utils;

import android.app.Activity;
import android.util.Log;

import adsinit.InitCompleteListener;

/** Told when the ads SDK has finished initialising. */
public final class h_2 implements InitCompleteListener {
    public final Activity activity;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        Log.d(activity.getLocalClassName(), "Ads initialised");
    }
}
