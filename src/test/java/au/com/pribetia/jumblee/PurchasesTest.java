/*
 * Checks the purchases screen against the BillingClient built here, which holds no purchase unless
 * a test adds one and cancels every purchase flow. That client answers through posts to the main
 * looper, so each step that waits on billing drains the looper with idle() before asserting.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.purchase.PurchasesActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * Runs every task due on the main looper, including the billing client's posted connection,
     * query and purchase-flow answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutPurchasesProCanBeBoughtAndTheFlowLeavesItUnpaid() {
        PurchasesActivity purchases = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        idle();
        assertTrue(purchases.purchaseButton.isEnabled());
        assertEquals(0, purchases.adapter.getCount());
        // The billing client cancels the flow with a null purchase list, so neither the button nor
        // the pro flag may change.
        purchases.purchaseButton.performClick();
        idle();
        assertTrue(purchases.purchaseButton.isEnabled());
        assertFalse(((JumbleeApplication) purchases.getApplication()).getWordRepository().isProVersion());
    }

    @Test
    public void aPurchaseHeldByTheStoreIsListedAndHidesTheBanner() {
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        // The billing client copies its purchase list when queried, so this must come before the
        // activity is built.
        app.adManager.billingClient.addPurchase(new Purchase("GPA.1234", "wordgame.ad_free", 1700000000000L));
        PurchasesActivity purchases = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        idle();
        assertFalse(purchases.purchaseButton.isEnabled());
        ListView list = purchases.findViewById(R.id.purchaseList);
        // A ListView makes no row views until it is measured and laid out; without this getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(1);
        assertEquals("GPA.1234", ((TextView) row.findViewById(R.id.purchase_title)).getText().toString());
        assertEquals("wordgame.ad_free", ((TextView) row.findViewById(R.id.purchase_product_id)).getText().toString());

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Polls at most 100 times, 10 ms apart, for the alert text to show; the banner check below
        // runs either way.
        for (int wait = 0; wait < 100 && game.alertTextView.getVisibility() != View.VISIBLE; wait++) {
            SystemClock.sleep(10);
            idle();
        }
        assertEquals(View.GONE, game.adView.getVisibility());
    }

    @Test
    public void aFailedPurchaseQueryShowsItsAlert() {
        PurchasesActivity purchases = Robolectric.buildActivity(PurchasesActivity.class).setup().get();
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        // This client never had startConnection called, so it is not ready and answers
        // SERVICE_UNAVAILABLE; the callback posts that code as a QueryFailureEvent, which must
        // raise the alert.
        BillingClient notConnected = BillingClient.newBuilder(app).setListener((result, list) -> { }).build();
        notConnected.queryPurchasesAsync(null, (result, list) ->
                de.greenrobot.event.EventBus.getDefault().post(new queries.QueryFailureEvent(result.getResponseCode())));
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(purchases.getString(R.string.queryFailureAlertDialogTitle), shadowOf(alert).getTitle().toString());
    }
}
