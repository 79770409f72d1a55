/*
 * Stand-in for Google Play Billing, which cannot be had here: the members the app calls, on a
 * store that owns no purchase. It connects at once, answers product details for the products asked
 * for, and answers every purchase flow with "user cancelled". Only a test's own call to
 * addPurchase gives a client a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final List<Purchase> purchases = new ArrayList<>();
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
    }

    /** For tests only: the store holds this purchase from now on. */
    public void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no listener and without enablePendingPurchases, where the library's build
         * throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Never calls onBillingServiceDisconnected, which the library calls when its connection drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * Ignores params and returns every added purchase, where the library lists only purchases of
     * the requested product type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>(purchases);
        handler.post(() -> responseListener.onQueryPurchasesResponse(
                new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_UNAVAILABLE, ""), owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "No store on this device");
        handler.post(() -> listener.onPurchasesUpdated(result, null));
        return result;
    }
}
