package billing;

import java.util.List;

/** Stand-in for the billing library's purchase-flow result listener. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}
