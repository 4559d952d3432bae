// Stand-in for the billing library's product details query.
package billing;

import java.util.concurrent.Callable;

public final class ProductQueryTask implements Callable<Object> {
    public final PlayBillingClient client;
    public final ProductQuery query;
    public final ProductDetailsResponseListener listener;

    public ProductQueryTask(PlayBillingClient client, ProductQuery query, ProductDetailsResponseListener listener) {
        this.client = client;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // This always answers OK, whereas Play Billing would report a disconnected service.
        listener.onResult(BillingResponses.OK, ((BillingStore) client.service).productDetails(query.products));
        return null;
    }
}
