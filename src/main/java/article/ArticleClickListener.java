/*
 * Counts Pro as bought when pdb_2 holds any row whose ccc column is the Pro product id, as
 * AdManager.recordPurchases writes it. The kind argument is not kept.
 */
package article;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ads.AdManager;

/**
 * The purchase store over purchase.db: answers whether Pro was bought from the recorded purchases.
 */
public final class ArticleClickListener {
    public final SQLiteDatabase store;

    public ArticleClickListener(int kind, SQLiteDatabase store) {
        this.store = store;
    }

    public final boolean isProVersion() {
        // try-with-resources closes the cursor even if getCount throws.
        try (Cursor cursor = store.query("pdb_2", new String[]{"_id"}, "ccc = ?", new String[]{AdManager.PRO_PRODUCT}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }
}
