/*
 * Holds one process-wide app-open ad manager. Its loadAd only logs, and showAdIfAvailable reports
 * completion to the listener at once and then asks for a load, so the caller's start-up flow is
 * never held up.
 */
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import appopen.AdCompleteListener;

public class BaseApplication extends Application {
    public static final AppOpenAdManager appOpenAdManager = new AppOpenAdManager();

    public static final class AppOpenAdManager {
        public void loadAd(Context context) {
            Log.d("AppOpenAdManager", "No app open ad to load");
        }

        public void showAdIfAvailable(Activity activity, AdCompleteListener listener) {
            listener.onShowAdComplete();
            loadAd(activity);
        }
    }
}
