/*
 * Owns the billing client. Its listener records successful purchases and posts a PurchaseEvent
 * with the response code for every update. startConnection must be called before anything else
 * works. On a good setup the state becomes 2, product details for the in-app and subscription ids
 * are fetched into the preferences object's products map, and the purchase query starts. A failed
 * setup or a disconnect sets 3. startPurchase reads Pro's details from that map, so it does
 * nothing until the query has answered.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import au.com.pribetia.jumblee.JumbleeApplication;
import de.greenrobot.event.EventBus;
import events.PurchaseEvent;

/**
 * The app's side of billing: connects to the store, learns its products, records the purchases it
 * holds in purchase.db, and starts the purchase of Pro.
 */
public final class AdManager implements BillingClientStateListener {
    /**
     * Looked up in the products map by startPurchase, and in pdb_2's ccc column by
     * ArticleClickListener.
     */
    public static final String PRO_PRODUCT = "wordgame.ad_free";
    public final Application application;
    public final BillingClient billingClient;
    /** 2 connected, 3 disconnected. */
    public int state;
    /**
     * Held as Object and cast when used; onBillingSetupFinished starts its queryPurchases.
     */
    public final Object purchaseQuery;
    public final Object store;

    public AdManager(Application application) {
        this.application = application;
        // The products map lives in the application's preferences object, so the fetched details
        // are reachable from there as well.
        this.store = ((JumbleeApplication) application).getPreferences();
        this.purchaseQuery = new preferences.AppPreferences(this);
        // Rows are written only on OK with a non-null list, but the event is posted in every case,
        // so subscribers also see cancellations and errors.
        this.billingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener((result, purchases) -> {
            Log.i("Lexathon", "#onPurchasesUpdated " + result);
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                recordPurchases(purchases);
            }
            EventBus.getDefault().post(new PurchaseEvent(result.getResponseCode()));
        }).build();
    }

    public final void startConnection() {
        billingClient.startConnection(this);
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("Lexathon", "BillingClient#startConnection #onBillingSetupFinished() " + result);
            // Nothing here retries; reconnecting needs another startConnection call.
            state = 3;
            return;
        }
        state = 2;
        // Subscriptions are queried apart from the in-app products, so each list holds one product
        // type.
        List<QueryProductDetailsParams.Product> inApp = new ArrayList<>();
        for (String id : new String[]{PRO_PRODUCT, "wordgame.hint_tokens_200", "wordgame.test.onetime.nonconsumable",
                "wordgame.test.onetime.consumable.single", "wordgame.test.onetime.consumable.multi"}) {
            inApp.add(product(id, BillingClient.ProductType.INAPP));
        }
        // Both queries answer asynchronously, in either order, and fill the same map.
        queryProducts(inApp);
        queryProducts(Collections.singletonList(product("wordgame.test.subscription", BillingClient.ProductType.SUBS)));
        ((preferences.AppPreferences) purchaseQuery).queryPurchases();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.w("Lexathon", "BillingClient#startConnection #onBillingServiceDisconnected");
        state = 3;
    }

    private static QueryProductDetailsParams.Product product(String id, String type) {
        return QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build();
    }

    private void queryProducts(List<QueryProductDetailsParams.Product> products) {
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, details) -> {
            // On failure the map keeps what it held, so startPurchase may later find no Pro
            // details.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.w("Lexathon", "BillingClient product details unsupported " + result);
                return;
            }
            // Keyed by product id, so a later answer for the same id overwrites the earlier one.
            for (ProductDetails detail : details) {
                ((prefs.AppPreferences) store).products.put(detail.getProductId(), detail);
            }
        });
    }

    /** Writes each purchase as a row of pdb_2; type 1 marks a one-time product. */
    public final void recordPurchases(List<Purchase> purchases) {
        // Rows go into the word repository's database handle.
        SQLiteDatabase database = ((JumbleeApplication) application).getWordRepository().store;
        for (Purchase purchase : purchases) {
            // A purchase of several products gives one row for each product.
            for (String productId : purchase.getProducts()) {
                ContentValues values = new ContentValues();
                // Order id and product id joined by a slash; with CONFLICT_REPLACE, recording the
                // same purchase again replaces its row instead of adding one.
                values.put("_id", purchase.getOrderId() + "/" + productId);
                values.put("aaa", purchase.getOrderId());
                values.put("ccc", productId);
                // Only the subscription id gets 2; every other product, test ones included, gets
                // 1.
                values.put("bbb", productId.equals("wordgame.test.subscription") ? 2 : 1);
                values.put("ddd", purchase.getPurchaseTime());
                // Every new or replaced row starts eee at 0.
                values.put("eee", 0L);
                database.insertWithOnConflict("pdb_2", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        }
    }

    /** Starts the store's purchase flow for Pro. */
    public final void startPurchase(Activity activity) {
        ProductDetails pro = (ProductDetails) ((prefs.AppPreferences) store).products.get(PRO_PRODUCT);
        // Details are absent until queryProducts has answered OK for Pro, for example before setup
        // finishes or after a failed query.
        if (pro == null) {
            Log.w("Lexathon", "#startPurchase no product details for " + PRO_PRODUCT);
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(pro).build())).build();
        // The launch result is only logged; the purchase's outcome arrives through the builder's
        // listener.
        Log.i("Lexathon", "#startPurchase " + billingClient.launchBillingFlow(activity, params));
    }
}
