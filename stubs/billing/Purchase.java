// Stand-in for the billing library's purchase.
package billing;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    public static final int PURCHASED = 1;
    public final String productId;
    public final int purchaseState;

    public Purchase(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
