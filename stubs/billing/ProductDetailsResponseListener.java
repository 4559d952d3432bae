package billing;

import java.util.List;

/** Stand-in for the billing library's product details listener. */
public interface ProductDetailsResponseListener {
    void onResult(BillingResponse billingResult, List products);
}
