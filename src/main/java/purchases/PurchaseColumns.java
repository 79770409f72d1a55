/*
 * Names the purchase table and its columns. columnNames keeps the three TEXT columns first and the
 * three INTEGER ones last, matching the indexes PurchaseCursor.getType reports.
 */
package purchases;

public abstract class PurchaseColumns {
    public static final String PURCHASE_TABLE_NAME = "pdb_2";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LOCAL_ID = "aaa";
    public static final String COLUMN_PRODUCT_ID = "ccc";
    public static final String COLUMN_TYPE = "bbb";
    public static final String COLUMN_PURCHASE_TIME = "ddd";
    public static final String COLUMN_EXPIRY_TIME = "eee";

    public static final String[] columnNames = new String[]{
            COLUMN_ID, COLUMN_LOCAL_ID, COLUMN_PRODUCT_ID, COLUMN_TYPE,
            COLUMN_EXPIRY_TIME, COLUMN_PURCHASE_TIME
    };
}
