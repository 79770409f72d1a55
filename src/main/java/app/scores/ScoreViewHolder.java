package app.scores;

import android.widget.TextView;

/**
 * View holder pattern implementation for use in {@link ScoresAdapter}.
 */
public final class ScoreViewHolder {

    /**
     * Filled once in newView so bindView avoids repeated findViewById lookups.
     */
    public TextView timeView;
    public TextView dateView;
    public TextView wordsFoundView;
    public TextView percentageView;
    public TextView wordsPerMinuteView;
    public TextView scoreView;
}
