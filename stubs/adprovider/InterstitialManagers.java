// Stand-in for the interstitial ad provider: one manager for the app.
package adprovider;

import android.app.Activity;

import interstitial.InterstitialManager;

public final class InterstitialManagers {
    private static final InterstitialManager INSTANCE = new InterstitialManager();

    private InterstitialManagers() {}

    public static InterstitialManager of(Activity activity) {
        return INSTANCE;
    }
}
