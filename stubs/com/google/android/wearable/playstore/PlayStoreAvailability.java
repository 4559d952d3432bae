/* Stand-in for Wear's PlayStoreAvailability: the paired phone of this host is an Android phone with the store. */
package com.google.android.wearable.playstore;

import android.content.Context;

public final class PlayStoreAvailability {
    public static final int PLAY_STORE_ON_PHONE_AVAILABLE = 0;
    public static final int PLAY_STORE_ON_PHONE_UNAVAILABLE = 1;
    public static final int PLAY_STORE_ON_PHONE_ERROR_UNKNOWN = 2;

    private PlayStoreAvailability() {
    }

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        return PLAY_STORE_ON_PHONE_AVAILABLE;
    }
}
