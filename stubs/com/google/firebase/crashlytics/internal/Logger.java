// Stand-in for the crash reporter's logger.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    private static final Logger DEFAULT_LOGGER = new Logger("CrashReports");
    public final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String message) {
        // Logs unconditionally, while the real crash logger first checks Log.isLoggable for its
        // tag.
        Log.d(tag, message);
    }

    public void w(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
