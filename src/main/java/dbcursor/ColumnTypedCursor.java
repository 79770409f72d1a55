/*
 * Wraps a cursor, forwarding every call to it, and keeps the wrapped cursor in delegate for
 * subclasses to use directly.
 */
package dbcursor;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor whose subclasses give each column's type; the wrapped cursor stays reachable.
 */
public abstract class ColumnTypedCursor extends CursorWrapper {
    public final Cursor delegate;

    public ColumnTypedCursor(Cursor cursor) {
        super(cursor);
        this.delegate = cursor;
    }
}
