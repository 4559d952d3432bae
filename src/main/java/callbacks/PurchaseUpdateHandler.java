package callbacks;

import android.util.Log;

import java.util.List;

import billing.BillingResponse;
import billing.Purchase;
import billing.PurchasesUpdatedListener;

/** Result of a purchase flow. Owned purchases are taken up by the next owned-purchases query. */
public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    public static final PurchaseUpdateHandler INSTANCE = new PurchaseUpdateHandler();

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        Log.e("update", "onPurchasesUpdated: " + billingResult.responseCode);
    }
}
