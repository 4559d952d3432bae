// Stand-in for the native ad loader: no ad, the container stays empty.
package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public final class NativeAdHelper {
    private NativeAdHelper() {}

    public static void loadNativeAd(Activity activity, Context context, ViewGroup container) {
        container.removeAllViews();
    }
}
