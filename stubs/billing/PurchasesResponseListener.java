package billing;

import java.util.List;

/** Stand-in for the billing library's owned-purchases listener. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResponse billingResult, List purchases);
}
