/*
 * Binds rows of a NewsCursor into list items that show a title, a formatted publish date and a
 * description. newView inflates each row once and caches its three TextViews in a WordViewHolder
 * stored as the view's tag. bindView then reads that tag and fills the views from the wrapped
 * delegate cursor, so every view it binds must have come from newView.
 */
package app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.cursoradapter.widget.CursorAdapter;
import au.com.pribetia.jumblee.R;
import app.jumble.data.NewsCursor;

import java.util.Date;

public final class ArticleCursorAdapter extends CursorAdapter {
    public final LayoutInflater inflater;

    public ArticleCursorAdapter(final FragmentActivity context, final NewsCursor newsCursor) {
        // Registers a content observer on the cursor so the adapter is told when the cursor's
        // content changes.
        super(context, newsCursor, FLAG_REGISTER_CONTENT_OBSERVER);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // The cast assumes the adapter only ever holds a NewsCursor; any other Cursor swapped in
        // throws ClassCastException here.
        final NewsCursor newsCursor = (NewsCursor) cursor;
        final WordViewHolder wordViewHolder = (WordViewHolder) view.getTag();

        final TextView titleView = wordViewHolder.titleView;
        final Cursor delegate = newsCursor.delegate;
        // Columns are looked up by name on every bind, and getColumnIndex gives -1 for a missing
        // one, so the delegate must expose title, published_date and description.
        titleView.setText(delegate.getString(delegate.getColumnIndex("title")));
        final TextView dateView = wordViewHolder.dateView;
        // The stored long is taken as milliseconds since the epoch, as Date(long) expects, and is
        // formatted with the cursor's own dateFormat.
        final Date date = new Date(newsCursor.delegate.getLong(newsCursor.delegate.getColumnIndex("published_date")));
        dateView.setText(newsCursor.dateFormat.format(date));
        wordViewHolder.descriptionView.setText(newsCursor.delegate.getString(newsCursor.delegate.getColumnIndex("description")));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {

        // attachToRoot is false because the ListView adds the row itself; the parent is passed
        // only so the layout params resolve.
        final View view = inflater.inflate(R.layout.dialog_word_list_item, viewGroup, false);
        final WordViewHolder wordViewHolder = new WordViewHolder();
        wordViewHolder.titleView = view.findViewById(R.id.titleView);
        wordViewHolder.dateView = view.findViewById(R.id.dateView);
        wordViewHolder.descriptionView = view.findViewById(R.id.descriptionView);
        view.setTag(wordViewHolder);
        return view;
    }

}
