package com.google.nativetemplates.utils;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    public static Context j;

    @Override
    public void onCreate() {
        super.onCreate();
        j = getApplicationContext();
    }
}
