/* Stand-in for Google Play Billing (see BillingClient): a product the store sells. */
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Gives the id, and getDescription the type, not the store's own texts.
     */
    public String getName() {
        return productId;
    }

    public String getDescription() {
        return productType;
    }
}
