/* Stand-in for Google Play Billing (see BillingClient): a purchase the store holds. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String productId;
    private final long purchaseTime;

    /**
     * The library's constructor takes purchase JSON and a signature instead.
     */
    public Purchase(String orderId, String productId, long purchaseTime) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
