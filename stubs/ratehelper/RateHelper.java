// Stand-in for the rate dialog library's entry point.
package ratehelper;

import android.content.Context;

import ratedialog.RateDialog;

public final class RateHelper {
    private RateHelper() {}

    public static RateDialog create(Context context) {
        return new RateDialog();
    }
}
