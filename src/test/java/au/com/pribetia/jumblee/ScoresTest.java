/*
 * Saves two finished games through BackgroundTask, with task execution made synchronous. It then
 * opens the scores list from the main menu and checks that the newest game comes first and that
 * each row's figures follow from the words found.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.BackgroundTask;
import app.jumble.CurrentJumble;
import app.jumble.data.JumbleSnapshot;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.score.ScoresActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /**
     * Each game offers four words, so one found word reads 25% and two read 50%; an untimed game
     * shows blank words a minute and score.
     */
    private static void finish(JumbleeApplication app, boolean untimed, String... found) {
        CurrentJumble game = new CurrentJumble(1, "strangely", "g", Arrays.asList("angle", "glare", "gently", "eagle"),
                new ArrayList<>(Arrays.asList(found)), new ArrayList(), 0L, 20000L, true, untimed);
        new BackgroundTask(app.getWordDatabase(), new JumbleSnapshot(game), 0).execute();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scoresButtonListsFinishedGamesNewestFirst() throws InterruptedException {
        // Tasks given to this executor run at once on the test thread, so both games are saved
        // before the menu opens.
        TaskBase.executor = Runnable::run;
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        finish(app, false, "angle", "glare");
        // Keeps the two save times apart so the newest-first order is fixed; the untimed game,
        // saved last, becomes row 0.
        Thread.sleep(5);
        finish(app, true, "angle");

        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        menu.findViewById(R.id.scores_button).performClick();
        // Builds the scores screen from the intent the button started, as the system would.
        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = scores.findViewById(R.id.scores_view);
        assertEquals(2, list.getChildCount());

        View untimed = list.getChildAt(0);
        // The date column shows today in yy-MM-dd form, because both games were saved during the
        // test.
        assertEquals(new java.text.SimpleDateFormat("yy-MM-dd").format(new java.util.Date()), text(untimed, R.id.score_date));
        assertEquals("1", text(untimed, R.id.score_words_found));
        assertEquals("25%", text(untimed, R.id.score_percentage_words_found));
        assertEquals("", text(untimed, R.id.score_words_per_minute));
        assertEquals("", text(untimed, R.id.score_score));

        View timed = list.getChildAt(1);
        assertEquals("2", text(timed, R.id.score_words_found));
        assertEquals("50%", text(timed, R.id.score_percentage_words_found));
        // 2 words in 80 s of 100 s of play: 2 / (80 s / 60 s) = 1.5 words a minute, 2 × √1.5 × 50.
        assertEquals("1.50", text(timed, R.id.score_words_per_minute));
        assertEquals("122.47", text(timed, R.id.score_score));
    }
}
