// Stand-in for the native ad loader under its shrunk name; hands on to NativeAdHelper.
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public final class c_2 {
    private c_2() {}

    public static void e(Activity activity, Context context, ViewGroup container) {
        NativeAdHelper.loadNativeAd(activity, context, container);
    }
}
