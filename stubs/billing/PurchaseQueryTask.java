// Stand-in for the billing library's owned-purchases query.
package billing;

import java.util.concurrent.Callable;

public final class PurchaseQueryTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final String productType;
    public final PurchasesResponseListener listener;

    public PurchaseQueryTask(PlayBillingClient client, String productType, PurchasesResponseListener listener) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // This always answers OK, without the connection check Play Billing makes.
        listener.onQueryPurchasesResponse(BillingResponses.OK, ((BillingStore) client.service).purchases(productType));
        return null;
    }
}
