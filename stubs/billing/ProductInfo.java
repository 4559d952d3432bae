// Stand-in for the billing library's product details of a one-time product.
package billing;

public final class ProductInfo {
    public final String productId;
    public final String productType;
    public final Offer offer;

    public ProductInfo(String productId, String productType, String price) {
        this.productId = productId;
        this.productType = productType;
        this.offer = new Offer(price);
    }

    public Offer getOffer() {
        return offer;
    }

    public static final class Offer {
        public final String price;

        public Offer(String price) {
            this.price = price;
        }
    }
}
