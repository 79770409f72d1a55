/*
 * Shows the purchase screen: one button starts a pro-version purchase, another queries existing
 * purchases, and a list backed by a purchase history adapter shows past purchases. onCreate wires
 * the buttons, registers a cursor loader under id 0 with the loader manager by hand, and then
 * enables the UI. Billing results arrive later as events on the main thread. Each handler
 * re-enables or refreshes the UI, and shows an error dialog with a locale-specific help link when
 * the response code is non-zero.
 */
package au.com.pribetia.jumblee.game;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;

import au.com.pribetia.jumblee.R;

import event.PurchaseEvent;
import event.PurchaseQueryEvent;
import ui.OpenUriListener;
import billing.PurchaseHistoryAdapter;

import java.lang.reflect.Modifier;
import java.util.Locale;

import billing.BillingHelper;
import billing.BillingManager;
import billing.PurchaseProVersionRequest;
import billing.QueryPurchasesRequest;

import collection.SparseArrayCompat;

import common.BaseActivity;
import data.AbstractCursorLoader;
import loader.LoaderManager;
import loader.LoaderManagerImpl;

public final class GameExtraActivity extends BaseActivity {

    /**
     * Disabled while a purchase request is running, and whenever the stored pro flag is already
     * set.
     */
    public Button purchaseProVersionButton;
    public Button restoreTransactionsButton;
    /**
     * Created in onCreate and refreshed with notifyDataSetChanged each time a PurchaseEvent
     * arrives.
     */
    public PurchaseHistoryAdapter purchaseAdapter;

    /**
     * Response code that PurchaseEvent handling treats as no error; any other value shows the
     * failure dialog.
     */
    public static final int NO_ACTION = 0;

    /**
     * Reports that this screen does not support ads.
     */
    @Override
    public final boolean isAdSupported() {
        return false;
    }

    /**
     * Enabling reads the stored boolean "hasVariableTimerMechanism" (default false) as the pro
     * flag: when it is true the purchase button stays disabled and only the restore button is
     * enabled. Disabling turns off both buttons.
     */
    public final void setUiEnabled(boolean enabled) {
        if (enabled) {
            final boolean proVersion = getServices().getSettings().preferences.getBoolean("hasVariableTimerMechanism", false);
            Log.d("Lexathon", "#enableUserInterface proVersion=" + proVersion);
            this.purchaseProVersionButton.setEnabled(!proVersion);
            this.restoreTransactionsButton.setEnabled(true);
        } else {
            Log.d("Lexathon", "#disableUserInterface");
            this.purchaseProVersionButton.setEnabled(false);
            this.restoreTransactionsButton.setEnabled(false);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchases_screen);

        this.purchaseProVersionButton = findViewById(R.id.purchase_proVersion_button);
        // Both buttons start disabled; setUiEnabled(true) at the end of onCreate sets their real
        // state.
        this.purchaseProVersionButton.setEnabled(false);
        this.purchaseProVersionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Both buttons are disabled before the request starts, so repeated taps cannot
                // launch a second purchase flow; the PurchaseEvent handler enables them again.
                setUiEnabled(false);
                BillingManager billingManager = getServices().getBillingManager();
                billingManager.executeServiceRequest(new PurchaseProVersionRequest(billingManager, GameExtraActivity.this));
            }
        });

        this.restoreTransactionsButton = findViewById(R.id.purchase_restoreTransactions_button);
        this.restoreTransactionsButton.setEnabled(false);
        restoreTransactionsButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Restoring leaves the UI enabled; a failed query is reported through the
                        // PurchaseQueryEvent handler.
                        BillingManager billingManager = getServices().getBillingManager();
                        Log.v("Lexathon", "#queryBillingServer");
                        billingManager.executeServiceRequest(new QueryPurchasesRequest(billingManager));
                    }
                });

        BillingHelper billingHelper = getServices().getBillingHelper();
        this.purchaseAdapter = new PurchaseHistoryAdapter(this);
        // Anonymous callbacks with no overridden methods, only handed to the loader observers
        // below.
        LoaderManager.LoaderCallbacks loaderCb = new LoaderManager.LoaderCallbacks<Cursor>() {};

        // Start the purchase loader (id 0), or reattach to the existing one.
        LoaderManagerImpl loaderManager = LoaderManager.getInstance(this);
        LoaderManagerImpl.LoaderViewModel loaderViewModel = loaderManager.mLoaderViewModel;
        // Applies the loader manager's initLoader rules: no re-entry while a loader is being
        // created, and calls on the main thread only.
        if (loaderViewModel.mCreatingLoader) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        SparseArrayCompat<LoaderManagerImpl.LoaderInfo> loaders = loaderViewModel.mLoaders;
        // Looks up id 0, so a loader already kept in the view model is reattached rather than
        // created again.
        LoaderManagerImpl.LoaderInfo existingInfo = loaders.get(0, null);
        LifecycleOwner lifecycleOwner = loaderManager.mLifecycleOwner;
        if (existingInfo == null) {
            LoaderManagerImpl.LoaderInfo newInfo;
            try {
                // The creating flag is cleared in finally, so an exception from the loader
                // constructor does not leave the manager rejecting every later call.
                loaderViewModel.mCreatingLoader = true;
                PurchaseLoader purchaseLoader = new PurchaseLoader(this, billingHelper);
                // Rejects loader classes that are non-static inner member classes, which would
                // hold a reference to the activity; PurchaseLoader is declared static, so this
                // check passes.
                if (PurchaseLoader.class.isMemberClass()
                        && !Modifier.isStatic(PurchaseLoader.class.getModifiers())) {
                    throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                            + purchaseLoader);
                }
                newInfo = new LoaderManagerImpl.LoaderInfo<>(purchaseLoader);
                loaders.put(0, newInfo);
            } finally {
                loaderViewModel.mCreatingLoader = false;
            }
            LoaderManagerImpl.LoaderObserver observer = new LoaderManagerImpl.LoaderObserver<>(newInfo.mLoader, loaderCb);
            // The new observer is attached before any previous one is removed, and owner and
            // observer are then stored on the info so a later reattach can find and replace them.
            newInfo.observe(lifecycleOwner, observer);
            LoaderManagerImpl.LoaderObserver previousObserver = newInfo.mObserver;
            if (previousObserver != null) {
                newInfo.removeObserver(previousObserver);
            }
            newInfo.mLifecycleOwner = lifecycleOwner;
            newInfo.mObserver = observer;
        } else {
            // Reattach path: the same observer swap as above, applied to the existing loader.
            LoaderManagerImpl.LoaderObserver observer = new LoaderManagerImpl.LoaderObserver<>(existingInfo.mLoader, loaderCb);
            existingInfo.observe(lifecycleOwner, observer);
            LoaderManagerImpl.LoaderObserver previousObserver = existingInfo.mObserver;
            if (previousObserver != null) {
                existingInfo.removeObserver(previousObserver);
            }
            existingInfo.mLifecycleOwner = lifecycleOwner;
            existingInfo.mObserver = observer;
        }

        ListView lv = findViewById(R.id.purchases_proVersion);
        // The header reuses the row layout and is added before setAdapter is called.
        View headerView = getLayoutInflater().inflate(R.layout.purchase_history_row, null);
        lv.addHeaderView(headerView);
        lv.setAdapter(purchaseAdapter);
        // Enables the buttons now that the pro flag can be read; the purchase button stays
        // disabled if the flag is already set.
        setUiEnabled(true);
    }

    /**
     * Runs on the main thread when a purchase flow finishes, whether it succeeded or not.
     */
    public void onEventMainThread(PurchaseEvent event) {
        // When purchase flow completes, we need to enable the button, and (if there was
        // an error) show a dialog that will give the player information (if we can...).
        Log.d("Lexathon", "Event : " + event);
        setUiEnabled(true);
        // Any code other than NO_ACTION (0) shows the failure dialog; the history list is
        // refreshed in both cases.
        if (event.responseCode != NO_ACTION) {
            createErrorDialog(R.string.purchase_failed_message, R.string.purchase_failed_message).show();
        }
        this.purchaseAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a dialog that cannot be cancelled. Its OK button just dismisses it, and its
     * learn-more button opens a help page filled in with the device's language and country.
     */
    public final AlertDialog createErrorDialog(final int titleId, int msgId) {
        final String tutorialUrl;
        Locale current = Locale.getDefault();
        // Both parts are lower-cased before substitution; for a device locale of en_AU the
        // placeholders become "en" and "au".
        String language = current.getLanguage().toLowerCase();
        String region = current.getCountry().toLowerCase();

        String url = "https://support.google.com/googleplay/bin/answer.py?answer=1050566&amp;hl=%lang%&amp;dl=%region%";

        // Customize the help link for the current locale
        url = url.replace("%lang%", language);
        tutorialUrl = url.replace("%region%", region);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With cancelable false, the back key does not close the dialog; the user must choose one
        // of the two buttons.
        builder.setTitle(titleId)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(msgId)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        /* click action */ null)
                .setNegativeButton(R.string.purchase_learn_more,
                        /* click action */new OpenUriListener(this, Uri.parse(tutorialUrl)));

        AlertDialog dialog = builder.create();
        return dialog;
    }


    /**
     * Only failures are reported; a zero code does nothing here.
     */
    public void onEventMainThread(PurchaseQueryEvent event) {
        // If the purchase query failed, show a dialog that will give the player information.
        if (event.responseCode != 0) {
            Log.d("Lexathon", "Event : " + event + " - showing dialog about query failure");
            AlertDialog dialog = createErrorDialog(R.string.purchaseQuery_failed_title, R.string.purchaseQuery_failed_message);
            dialog.show();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity, as the check in onCreate
     * requires.
     */
    public static final class PurchaseLoader extends AbstractCursorLoader {
        public final BillingHelper billingHelper;

        public PurchaseLoader(Context context, BillingHelper billingHelper) {
            super(context);
            this.billingHelper = billingHelper;
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
