/*
 * Opens the purchase database and defines its single table. openPurchaseDatabase gets a writable
 * database through this helper, which runs onCreate or onUpgrade as needed, and wraps it in an
 * ArticleClickListener. If opening throws SQLiteException, it deletes the file and tries once
 * more. Version 8 is current: onCreate builds the table, and onUpgrade rebuilds it empty for any
 * older version.
 */
package purchases;

import article.ArticleClickListener;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import au.com.pribetia.jumblee.JumbleeApplication;

public final class PurchaseDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "purchase.db";
    private static final int DATABASE_VERSION = 8;

    public static ArticleClickListener openPurchaseDatabase(JumbleeApplication application) {
        SQLiteOpenHelper helper = new PurchaseDatabaseHelper(application, PurchaseDatabaseHelper.DATABASE_NAME, null, DATABASE_VERSION);
        try {
            // A database stored with a version above 8 also lands in the catch, because
            // SQLiteOpenHelper's default onDowngrade throws SQLiteException.
            return new ArticleClickListener(27, helper.getWritableDatabase());
        } catch (SQLiteException e) {
            // Opening failed: delete the database and use the empty version.
            boolean couldDeletePurchaseDB = application.deleteDatabase(DATABASE_NAME);
            Log.w("Lexathon", "Application#getPurchaseDB couldDeletePurchaseDB=" + couldDeletePurchaseDB, e);
            // A second SQLiteException is not caught and reaches the caller. When deletion
            // succeeded, this retry opens a new file and runs onCreate.
            return new ArticleClickListener(27, helper.getWritableDatabase());
        }
    }

    public PurchaseDatabaseHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        Log.i("Lexathon", "Creating Purchase database");
        // Column order here differs from PurchaseColumns.columnNames, so rows are read by column
        // name, as bindView does with getColumnIndex.
        db.execSQL("CREATE TABLE " + PurchaseColumns.PURCHASE_TABLE_NAME + "(" +
                PurchaseColumns.COLUMN_ID + " TEXT PRIMARY KEY" +
                ", " + PurchaseColumns.COLUMN_LOCAL_ID + " TEXT" +
                ", " + PurchaseColumns.COLUMN_PURCHASE_TIME + " INTEGER" +
                ", " + PurchaseColumns.COLUMN_EXPIRY_TIME + " INTEGER" +
                ", " + PurchaseColumns.COLUMN_PRODUCT_ID + " TEXT" +
                ", " + PurchaseColumns.COLUMN_TYPE + " INTEGER" +
                ")");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.i("Lexathon", "Upgrading Purchase database from " + oldVersion + " to " + newVersion);
        // Older versions are not migrated: the table is recreated empty.
        if (oldVersion < DATABASE_VERSION) {
            // Any stored version from 1 to 7 takes this path; for example, upgrading from 7 to 8
            // drops every stored purchase.
            db.execSQL("DROP TABLE " + PurchaseColumns.PURCHASE_TABLE_NAME);
            db.execSQL("CREATE TABLE " + PurchaseColumns.PURCHASE_TABLE_NAME + "(" +
                    PurchaseColumns.COLUMN_ID + " TEXT PRIMARY KEY" +
                    ", " + PurchaseColumns.COLUMN_LOCAL_ID + " TEXT" +
                    ", " + PurchaseColumns.COLUMN_PURCHASE_TIME + " INTEGER" +
                    ", " + PurchaseColumns.COLUMN_EXPIRY_TIME + " INTEGER" +
                    ", " + PurchaseColumns.COLUMN_PRODUCT_ID + " TEXT" +
                    ", " + PurchaseColumns.COLUMN_TYPE + " INTEGER" +
                    ")");
        }
    }
}
