/*
 * Fills the rows of a list of saved game stats from a StatsCursor. newView inflates a score row
 * and caches its six TextViews in a ScoreViewHolder stored as the view's tag. bindView then reads
 * the current row through the cursor's delegate and formats each column with the formatters and
 * the Calendar owned by the StatsCursor. For games played without a timer, the words-per-minute
 * and score fields are left blank.
 */
package app.scores;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.score.ScoresActivity;

import app.jumble.data.StatsCursor;

import java.text.Format;
import java.util.Calendar;

/**
 * Binds the DB stats to the ListView rows.
 */
public final class ScoresAdapter extends CursorAdapter {

    public final LayoutInflater inflater;

    public ScoresAdapter(final ScoresActivity context, final StatsCursor cursor) {
        // Passing true turns on CursorAdapter's auto-requery, so the cursor is re-queried when its
        // content changes.
        super(context, cursor, true);

        // The inflater is fetched once here and reused by every newView call.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {
        final StatsCursor stats = (StatsCursor) cursor;
        // The tag is set in newView, so any view bound here must have been created by newView.
        final ScoreViewHolder holder = (ScoreViewHolder) view.getTag();
        // Columns are read from the wrapped delegate cursor, positioned on the row being bound.
        final Cursor data = stats.delegate;
        final Calendar calendar = stats.calendar;

        final Format dateFormat = stats.shortDateFormat;
        // The shared calendar is reset from the same completion timestamp, in epoch milliseconds,
        // before each of the two format calls.
        calendar.setTimeInMillis(data.getLong(data.getColumnIndex("date_completed")));
        holder.dateView.setText(dateFormat.format(calendar.getTime()));

        final Format timeFormat = stats.timeFormat;
        calendar.setTimeInMillis(data.getLong(data.getColumnIndex("date_completed")));
        holder.timeView.setText(timeFormat.format(calendar.getTime()));

        holder.wordsFoundView.setText(String.valueOf(data.getInt(data.getColumnIndex("nr_found_words"))));
        holder.percentageView.setText(stats.percentFormat.format(Float.valueOf(data.getFloat(data.getColumnIndex("percentage_words_found")))));

        // Only a value of 1 blanks both fields; any other value shows the formatted words per
        // minute and score.
        if (data.getInt(data.getColumnIndex("no_game_timer")) == 1) {
            holder.wordsPerMinuteView.setText("");
            holder.scoreView.setText("");
        } else {
            holder.wordsPerMinuteView.setText(stats.twoDecimalFormat
.format(Float.valueOf(data.getFloat(data.getColumnIndex("words_per_minute")))));
            holder.scoreView.setText(stats.scoreFormat.format(Float.valueOf(data.getFloat(data.getColumnIndex("score")))));
        }
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        // attachToRoot is false because the list adds the returned row to the parent itself.
        final View view = inflater.inflate(R.layout.score_row, parent, false);
        final ScoreViewHolder holder = new ScoreViewHolder();
        holder.timeView = (TextView) view.findViewById(R.id.score_time);
        holder.dateView = (TextView) view.findViewById(R.id.score_date);
        holder.wordsFoundView = (TextView) view.findViewById(R.id.score_words_found);
        holder.percentageView = (TextView) view.findViewById(R.id.score_percentage_words_found);
        holder.wordsPerMinuteView = (TextView) view.findViewById(R.id.score_words_per_minute);
        holder.scoreView = (TextView) view.findViewById(R.id.score_score);
        // Caching the holder in the tag lets bindView skip findViewById on each recycled row.
        view.setTag(holder);
        return view;
    }
}
