// Stand-in for the interstitial ad manager: no ad is ever loaded.
package interstitial;

import android.app.Activity;

public final class InterstitialManager {

    public boolean showIfReady(Activity activity, boolean reload) {
        return false;
    }

    public void showInterstitial(Activity activity, Runnable onDismissed) {
        onDismissed.run();
    }
}
