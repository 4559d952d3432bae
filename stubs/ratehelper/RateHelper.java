package ratehelper;

import android.content.Context;

import ratedialog.RateDialog;

/** Stand-in for the rate dialog library's entry point. */
public final class RateHelper {
    private RateHelper() {}

    public static RateDialog create(Context context) {
        return new RateDialog();
    }
}
