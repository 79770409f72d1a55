/*
 * Lists every stored game score, newest completion first. The gamescore rows are wrapped in a
 * StatsCursor, handed to the activity's managed-cursor lifecycle, and bound to the scores list
 * view through ScoresAdapter.
 */
package au.com.pribetia.jumblee.score;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import au.com.pribetia.jumblee.R;

import app.jumble.data.StatsCursor;

import app.jumble.AbstractAppActivity;

import app.scores.ScoresAdapter;

public final class ScoresActivity extends AbstractAppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_scores);
        Cursor query = getWordDatabase().database.query("gamescore",
                new String[]{"_id", "date_completed", "nr_found_words", "percentage_words_found", "words_per_minute", "score", "no_game_timer"}, null,
                null, null, null, "date_completed desc");
        StatsCursor statsCursor = new StatsCursor(query);
        // startManagingCursor ties the cursor to the activity lifecycle, which is why it is not
        // closed here.
        startManagingCursor(statsCursor);
        ((ListView) findViewById(R.id.scores_view)).setAdapter(new ScoresAdapter(this, statsCursor));
    }
}
