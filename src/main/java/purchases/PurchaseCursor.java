/*
 * Wraps a cursor, reports fixed column types, and holds the date format PurchaseAdapter uses for
 * purchase times. getType follows the order of PurchaseColumns.columnNames: indexes 0 to 2 are
 * text, 3 to 5 integer, and anything else throws.
 */
package purchases;

import android.database.Cursor;

import util.JumbleSession;

import dbcursor.ColumnTypedCursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PurchaseCursor extends ColumnTypedCursor {
    /**
     * SimpleDateFormat is not thread-safe; each cursor owns its instance, and callers share it
     * through this field.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy h:mmaa", Locale.getDefault());

    public PurchaseCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final int getType(int column) {
        // Column 5 passes this check and reaches the default branch, so it is INTEGER too;
        // getType(6) or getType(-1) throws.
        if (column < 0 || column > 5) {
            throw new IllegalArgumentException(JumbleSession.surround(column, "Invalid column: ", " - cursor only has 6 columns"));
        }
        switch (column) {
            case 0:
            case 1:
            case 2:
                return Cursor.FIELD_TYPE_STRING;
            case 3:
            case 4:
            default:
                return Cursor.FIELD_TYPE_INTEGER;
        }
    }
}
