// Stand-in for the native ad template manager: one per application.
package com.google.nativetemplates.utils;

import android.content.Context;

public final class TemplateManager {
    private static TemplateManager instance;
    public final Context context;

    private TemplateManager(Context context) {
        this.context = context;
    }

    public static synchronized TemplateManager getInstance(Context context) {
        if (instance == null) {
            instance = new TemplateManager(context.getApplicationContext());
        }
        return instance;
    }
}
