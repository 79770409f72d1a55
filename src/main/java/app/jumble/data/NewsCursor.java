/*
 * Wraps a query on the news table, newest published_date first, and reports a fixed type for each
 * of its seven columns by index.
 */
package app.jumble.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dbcursor.ColumnTypedCursor;
import util.JumbleSession;

import java.text.DateFormat;

public final class NewsCursor extends ColumnTypedCursor {
    public final DateFormat dateFormat = DateFormat.getDateInstance();

    public NewsCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * filter 1 selects rows with updateNews = 1, filter 2 those with updateNews = 0, and filter 3
     * selects all. Any other value throws IllegalStateException.
     */
    public static NewsCursor query(SQLiteDatabase db, int filter) {
        String selection;
        switch (filter - 1) {
            case 0:
                selection = "updateNews = 1";
                break;

            case 1:
                selection = "updateNews = 0";
                break;

            case 2:
                selection = null;
                break;

            default: throw new IllegalStateException("Unexpected value: "
                    .concat(filter != 1 ? filter != 2 ? filter != 3 ? "null" : "AllNews" : "GameNews" : "UpdateNews"));
        }

        // The column order here matches the indexes used in getType.
        Cursor cursor = db.query("news", new String[]{"_id", "published_date", "title", "description", "updateNews", "versionCode", "versionName"}, selection, null, null, null, "published_date desc");
        return new NewsCursor(cursor);
    }

    /**
     * The answer depends on the index alone, never on the row's stored value, so a NULL cell still
     * reports its declared type.
     */
    @Override
    public final int getType(int index) {
        switch (index) {
            case 0: return Cursor.FIELD_TYPE_INTEGER;
            case 1: return Cursor.FIELD_TYPE_INTEGER;
            case 2: return Cursor.FIELD_TYPE_STRING;
            case 3: return Cursor.FIELD_TYPE_STRING;
            case 4: return Cursor.FIELD_TYPE_INTEGER;
            case 5: return Cursor.FIELD_TYPE_INTEGER;
            case 6: return Cursor.FIELD_TYPE_STRING;
            default: throw new IllegalArgumentException(JumbleSession.surround(index, "Invalid column: ", " - cursor only has 4 columns"));
        }
    }
}
