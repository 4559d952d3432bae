// Stand-in for the billing library's logger.
package billingutil;

import android.util.Log;

public final class BillingLogger {
    private BillingLogger() {}

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
