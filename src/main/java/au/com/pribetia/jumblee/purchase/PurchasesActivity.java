/*
 * Lists past purchases from the word repository's database and keeps the Pro purchase button in
 * step with the pro state. onCreate loads the list and sets the button. onResume asks the billing
 * client for purchases, or starts its connection if the client is not ready. A PurchaseEvent
 * reloads both the list and the button, and a QueryFailureEvent shows a warning dialog that can
 * only be dismissed with one of its buttons.
 */
package au.com.pribetia.jumblee.purchase;

import actions.ActionClickListener;

import app.listener.ActivityClickListener;

import app.jumble.AbstractAppActivity;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

import queries.QueryFailureEvent;

import ads.AdManager;

import article.ArticleClickListener;

import preferences.AppPreferences;

import events.PurchaseEvent;

import purchases.PurchaseAdapter;
import purchases.PurchaseColumns;
import purchases.PurchaseCursor;

/**
 * Lists purchase rows from table pdb_2. The Pro button is enabled only while isProVersion() is
 * false. Both are refreshed on a PurchaseEvent.
 */
public final class PurchasesActivity extends AbstractAppActivity
{

    public static final int DEFAULT_STATE = 0;
    public PurchaseAdapter adapter;
    public Button purchaseButton;

    public PurchasesActivity()
    {
    }

    /**
     * The button's enabled state is the inverse of isProVersion(): once pro is owned the button is
     * disabled, otherwise it is enabled.
     */
    public final void configureProPurchaseButton()
    {
        boolean flag = ((JumbleeApplication)getApplication()).getWordRepository().isProVersion();
        Log.d("Lexathon", (new StringBuilder("#configureLexathonProPurchaseButton LexathonPro=")).append(flag).toString());
        Button button = purchaseButton;
        boolean flag1 = false;
        if(!flag)
            flag1 = true;
        button.setEnabled(flag1);
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.purchasesactivity);
        purchaseButton = findViewById(R.id.purchaseButton);
        // The button stays disabled until configureProPurchaseButton runs at the end of onCreate.
        purchaseButton.setEnabled(false);
        purchaseButton.setOnClickListener(new ActionClickListener(4, this));
        adapter = new PurchaseAdapter(this);
        ArticleClickListener repository = ((JumbleeApplication)getApplication()).getWordRepository();
        // Queries every row of pdb_2 with no filter or order. swapCursor hands back the previous
        // cursor, which is closed here, or null on the first load.
        Cursor cursor = adapter.swapCursor(new PurchaseCursor(((SQLiteDatabase)repository.store).query("pdb_2", PurchaseColumns.columnNames, null, null, null, null, null)));
        if(cursor != null)
            cursor.close();
        ListView listView = findViewById(R.id.purchaseList);
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.purchaselistheader, listView, false));
        listView.setAdapter(adapter);
        configureProPurchaseButton();
    }

    public void onEventMainThread(PurchaseEvent event)
    {
        Log.d("Lexathon", "Received Event : " + event);
        configureProPurchaseButton();
        ArticleClickListener repository = ((JumbleeApplication)getApplication()).getWordRepository();
        // Reloads the whole table rather than applying the single event, and closes the replaced
        // cursor.
        Cursor cursor = adapter.swapCursor(new PurchaseCursor(((SQLiteDatabase)repository.store).query("pdb_2", PurchaseColumns.columnNames, null, null, null, null, null)));
        if(cursor != null)
            cursor.close();
        adapter.notifyDataSetChanged();
    }

    public final void onResume()
    {
        super.onResume();
        AdManager adManager = ((JumbleeApplication)getApplication()).adManager;
        // When the client is not ready, only the connection is started, and this call runs no
        // purchase query.
        if(!adManager.billingClient.isReady())

        {
            Log.w("Lexathon", "#queryPurchases BillingClient is not ready - starting connection now");
            adManager.startConnection();
            return;
        } else
        {
            ((AppPreferences)adManager.purchaseQuery).queryPurchases();
            return;
        }
    }

    public final boolean w()
    {
        return false;
    }

    /**
     * The dialog cannot be cancelled with back or an outside touch; OK just closes it, and the
     * negative button hands off to ActivityClickListener with 4.
     */
    public void onEventMainThread(QueryFailureEvent event)
    {
        Log.d("Lexathon", "Received Event : " + event + " - showing dialog about query failure");
        (new AlertDialog.Builder(this)).setTitle(R.string.queryFailureAlertDialogTitle).setIcon(android.R.drawable.stat_sys_warning).setMessage(R.string.queryFailureAlertDialogMessage).setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.alertFailureSendMessage, new ActivityClickListener(4, this)).create().show();
    }
}
