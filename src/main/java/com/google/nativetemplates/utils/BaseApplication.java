package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import appopen.AdCompleteListener;

public class BaseApplication extends Application {
    public static Context j;
    public static final AppOpenAdManager k = new AppOpenAdManager();

    @Override
    public void onCreate() {
        super.onCreate();
        j = getApplicationContext();
    }

    public static final class AppOpenAdManager {
        public void b(Context context) {
            Log.d("AppOpenAdManager", "No app open ad to load");
        }

        public void c(Activity activity, AdCompleteListener listener) {
            listener.onShowAdComplete();
            b(activity);
        }
    }
}
