// Stand-in for the billing library's purchase-flow result listener.
package billing;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}
