// Stand-in for a shrunk library logger.
package androidx.lifecycle;

import android.util.Log;

public final class h0_2 {
    public static final h0_2 v = new h0_2("CrashReports");
    public final String tag;

    public h0_2(String tag) {
        this.tag = tag;
    }

    public void e(String message) {
        Log.d(tag, message);
    }

    public void k(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
