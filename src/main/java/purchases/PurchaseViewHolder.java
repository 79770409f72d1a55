/*
 * Holds the five text views of one purchase row, kept as that row's tag.
 */
package purchases;

import android.widget.TextView;

public final class PurchaseViewHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView typeView;

    public TextView nameView;
    public TextView descriptionView;
}
