/*
 * Caches a row's three TextViews so ArticleCursorAdapter skips findViewById on every bind.
 */
package app.dialog;

import android.widget.TextView;

public final class WordViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView descriptionView;
}
