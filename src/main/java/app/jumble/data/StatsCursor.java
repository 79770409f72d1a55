/*
 * Wraps a statistics cursor, declaring seven column types by index, and carries formatters for
 * times, short dates, percentages and decimals.
 */
package app.jumble.data;

import android.database.Cursor;

import dbcursor.ColumnTypedCursor;
import util.JumbleSession;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class StatsCursor extends ColumnTypedCursor {
    public final Calendar calendar = Calendar.getInstance();
    /**
     * In an English locale this gives, for example, "3:07PM".
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mmaa", Locale.getDefault());
    public final SimpleDateFormat shortDateFormat = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
    /**
     * The quoted % is a literal, so 42 formats as "42%".
     */
    public final DecimalFormat percentFormat = new DecimalFormat("##0'%'");
    /**
     * Always two decimals: 3.14159 gives "3.14".
     */
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("##0.00");
    public final DecimalFormat scoreFormat = new DecimalFormat("###0.00");

    public StatsCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final int getType(int index) {
        // Indexes 3 to 5 are floats; the rest are integers.
        switch (index) {
            case 0: return Cursor.FIELD_TYPE_INTEGER;
            case 1: return Cursor.FIELD_TYPE_INTEGER;
            case 2: return Cursor.FIELD_TYPE_INTEGER;
            case 3: return Cursor.FIELD_TYPE_FLOAT;
            case 4: return Cursor.FIELD_TYPE_FLOAT;
            case 5: return Cursor.FIELD_TYPE_FLOAT;
            case 6: return Cursor.FIELD_TYPE_INTEGER;
            default: throw new IllegalArgumentException(JumbleSession.surround(index, "Invalid column: ", " - cursor only has 6 columns"));
        }
    }
}
