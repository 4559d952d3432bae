// Stand-in for the store's billing service, in-process: one one-time product, and the user owns
// nothing until a test calls markOwnedForTest.
package billing;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingStore {
    public static final BillingStore INSTANCE = new BillingStore();
    public static final Map<String, String> CATALOG = Collections.singletonMap("all_features", NumberFormat.getCurrencyInstance().format(4.99));
    private final Set<String> owned = new HashSet<>();

    private BillingStore() {}

    public static synchronized void markOwnedForTest(String productId) {
        INSTANCE.owned.add(productId);
    }

    public static synchronized void clearForTest() {
        INSTANCE.owned.clear();
    }

    /**
     * Only "inapp" purchases are listed here, so a "subs" query gets an empty list, whereas Play
     * Billing would list owned subscriptions.
     */
    synchronized List<Purchase> purchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        if ("inapp".equals(productType)) {
            for (String id : owned) {
                result.add(new Purchase(id, Purchase.PURCHASED));
            }
        }
        return result;
    }

    List<ProductInfo> productDetails(Iterable<ProductQuery.Product> products) {
        List<ProductInfo> result = new ArrayList<>();
        for (ProductQuery.Product product : products) {
            String price = CATALOG.get(product.id);
            if (price != null && "inapp".equals(product.type)) {
                result.add(new ProductInfo(product.id, product.type, price));
            }
        }
        return result;
    }
}
