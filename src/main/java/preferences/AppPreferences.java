/*
 * Serves one of two jobs chosen by constructor. One listens to the answer-text-size list and shows
 * the chosen label as its summary. The other asks the billing client for in-app purchases and
 * records them. Each constructor leaves the other job's field null, so only the matching method
 * can be used on an instance.
 */
package preferences;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;

import ads.AdManager;
import au.com.pribetia.jumblee.R;
import de.greenrobot.event.EventBus;
import events.PurchaseEvent;
import queries.QueryFailureEvent;

/**
 * Two roles, by constructor: kind 15 shows the chosen answer text size as its preference's
 * summary; the purchase query lists the store's purchases into purchase.db.
 */
public final class AppPreferences implements Preference.OnPreferenceChangeListener {
    public final FragmentActivity activity;
    public final AdManager adManager;

    public AppPreferences(FragmentActivity activity, int kind, ListPreference preference) {
        this.activity = activity;
        this.adManager = null;
    }

    public AppPreferences(AdManager adManager) {
        this.activity = null;
        this.adManager = adManager;
    }

    @Override
    public final boolean onPreferenceChange(Preference changed, Object newValue) {
        // The new value is an index string into answertextsizelabels: "2" shows the third label.
        changed.setSummary(activity.getResources().getStringArray(R.array.answertextsizelabels)[Integer.parseInt((String) newValue)]);
        return true;
    }

    /**
     * Records each purchase the store holds, then posts PurchaseEvent, or QueryFailureEvent when
     * the store refuses.
     */
    public final void queryPurchases() {
        // The callback runs later, when the billing library answers, not before this method
        // returns.
        adManager.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
            Log.d("Lexathon", "#onQueryPurchasesResponse " + result);
            // Any code but OK posts only the failure and records nothing.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                EventBus.getDefault().post(new QueryFailureEvent(result.getResponseCode()));
                return;
            }
            adManager.recordPurchases(purchases);
            // Posted after recordPurchases, so subscribers act on the recorded state.
            EventBus.getDefault().post(new PurchaseEvent(result.getResponseCode()));
        });
    }
}
