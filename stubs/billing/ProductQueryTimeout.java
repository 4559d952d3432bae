// Stand-in for the billing library's product details timeout answer.
package billing;

import java.util.ArrayList;

public final class ProductQueryTimeout implements Runnable {
    public final ProductDetailsResponseListener listener;
    public final int kind;

    public ProductQueryTimeout(ProductDetailsResponseListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onResult(BillingResponses.TIMEOUT, new ArrayList<>());
    }
}
