/*
 * Fills purchase list rows from a PurchaseCursor. newView inflates a row and caches its text views
 * in a PurchaseViewHolder stored as the view tag. bindView reads one purchase through the cursor's
 * delegate, formats its time with the cursor's date format and fills those views. Product name and
 * description come from the product map in the ad manager's store, with fallbacks when that store
 * is null or lacks the product.
 */
package purchases;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.AdManager;

import prefs.AppPreferences;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.purchase.PurchasesActivity;

import java.util.Date;
import java.util.HashMap;

import androidx.cursoradapter.widget.CursorAdapter;

import com.android.billingclient.api.ProductDetails;

public final class PurchaseAdapter extends CursorAdapter {
    public final LayoutInflater inflater;
    public final AdManager productCatalog;

    public PurchaseAdapter(PurchasesActivity context) {
        // Starts with no cursor. The one supplied later must be a PurchaseCursor, since bindView
        // casts to it, and FLAG_REGISTER_CONTENT_OBSERVER has the adapter watch that cursor for
        // content changes.
        super(context, null, FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        productCatalog = ((JumbleeApplication) context.getApplicationContext()).adManager;
    }

    @Override
    public final void bindView(View view, Context context, Cursor r) {
        PurchaseCursor cursor = (PurchaseCursor) r;
        Cursor row = cursor.delegate;

        final PurchaseViewHolder holder = (PurchaseViewHolder) view.getTag();
        // The title shows the local id column, not the product name.
        holder.titleView.setText(row.getString(row.getColumnIndex(PurchaseColumns.COLUMN_LOCAL_ID)));

        long dateInMillis = row.getLong(row.getColumnIndex(PurchaseColumns.COLUMN_PURCHASE_TIME));
        Date date = new Date(dateInMillis);
        holder.dateView.setText(cursor.dateFormat.format(date));

        int type = row.getInt(row.getColumnIndex(PurchaseColumns.COLUMN_TYPE));
        // Type 1 gets its own label; every other value, including 0, shares the
        // purchase_type_other string.
        holder.typeView.setText(context.getString(type == 1 ? R.string.purchase_type_1 : R.string.purchase_type_other));

        String productId = row.getString(row.getColumnIndex(PurchaseColumns.COLUMN_PRODUCT_ID));

        // Without product data the name is blank; an unknown product shows its id.
        String name;
        AppPreferences preferences = (AppPreferences) productCatalog.store;
        if (preferences == null) {
            name = "";
        } else {
            ProductDetails product = (ProductDetails) ((HashMap) preferences.products).get(productId);
            name = product == null ? productId : product.getName();
        }
        holder.nameView.setText(name);

        String description = "";
        // Looked up separately from the name. With no store or an unknown product the description
        // stays empty, whereas the name falls back to the product id only in the unknown-product
        // case.
        AppPreferences currentPreferences = (AppPreferences) productCatalog.store;
        if (currentPreferences != null) {
            ProductDetails product = (ProductDetails) ((HashMap) currentPreferences.products).get(productId);
            if (product != null) {
                description = product.getDescription();
            }
        }
        holder.descriptionView.setText(description);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {

        // attachToRoot is false so the adapter, not the inflater, adds the row to parent, while
        // parent still supplies its layout params.
        View view = inflater.inflate(R.layout.purchase_row, parent, false);
        PurchaseViewHolder viewHolder = new PurchaseViewHolder();
        viewHolder.titleView = view.findViewById(R.id.purchase_title);
        viewHolder.dateView = view.findViewById(R.id.purchase_date);
        viewHolder.typeView = view.findViewById(R.id.purchase_type);
        viewHolder.nameView = view.findViewById(R.id.purchase_product_id);
        viewHolder.descriptionView = view.findViewById(R.id.purchase_description);
        // The holder saved as the tag lets bindView fill recycled rows without calling
        // findViewById again.
        view.setTag(viewHolder);
        return view;
    }
}
