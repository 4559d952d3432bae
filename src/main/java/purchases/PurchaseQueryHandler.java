/*
 * The splash uses this class to record premium status. With response code 0, Premium becomes 1 if
 * any purchase is in the PURCHASED state and lists "all_features", and 0 otherwise; any other code
 * leaves the stored value as it was. ownsAllFeatures is static and is also used by the subscribe
 * screen.
 */
package purchases;

import java.util.List;

import billing.BillingResponse;
import billing.Purchase;
import billing.PurchasesResponseListener;
import helpers.NeonPreferences;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSplashActivity;

/** Keeps the premium flag in step with the owned "all_features" purchase. */
public final class PurchaseQueryHandler implements PurchasesResponseListener {
    public final NeonSplashActivity activity;

    public PurchaseQueryHandler(NeonSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResponse billingResult, List purchases) {
        if (billingResult.responseCode == 0) {
            new NeonPreferences(this.activity).putInt("Premium", ownsAllFeatures(purchases) ? 1 : 0);
        }
    }

    public static boolean ownsAllFeatures(List purchases) {
        // Pending purchases and purchases in other states do not count, and an empty list gives
        // false.
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            if (purchase.getPurchaseState() == Purchase.PURCHASED && purchase.getProducts().contains("all_features")) {
                return true;
            }
        }
        return false;
    }
}
