// Stand-in for the billing library's owned-purchases listener.
package billing;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResponse billingResult, List purchases);
}
