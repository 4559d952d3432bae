/*
 * Switches to the UI thread with runOnUiThread, then hands the billing result and product list
 * unchanged to a new CallbackHandler built on the subscribe screen.
 */
package productdetails;

import java.util.List;

import app.dependency.CallbackHandler;
import billing.BillingResponse;
import billing.ProductDetailsResponseListener;
import melletix.neonlightwatch.neonsignwatchfaces.activity.NeonSubscribeActivity;

/** Product details arrive: the subscribe screen keeps them and shows the price. */
public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    public final NeonSubscribeActivity activity;

    public ProductDetailsHandler(NeonSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(BillingResponse billingResult, List products) {
        this.activity.runOnUiThread(() -> new CallbackHandler(this.activity).onProductDetailsResponse(billingResult, products));
    }
}
