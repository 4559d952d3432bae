// Stand-in for the billing library's product details query.
package billing;

import billingutil.ImmutableSeq;

public final class ProductQuery {
    public final ImmutableSeq<Product> products;

    public ProductQuery(Builder builder) {
        this.products = builder.products;
    }

    public static final class Builder {
        public ImmutableSeq<Product> products;
    }

    public static final class Product {
        public final String id;
        public final String type;

        public Product(Builder builder) {
            this.id = builder.id;
            this.type = builder.type;
        }

        public static final class Builder {
            public String id;
            public String type;
        }
    }
}
