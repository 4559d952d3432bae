// Stand-in for the billing library's owned-purchases timeout answer.
package billing;

import billingutil.ArraySeq;

public final class PurchaseQueryTimeout implements Runnable {
    public final PurchasesResponseListener listener;

    public PurchaseQueryTimeout(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(BillingResponses.TIMEOUT, ArraySeq.EMPTY);
    }
}
