/*
 * Drives the main menu's Start button under Robolectric and checks what a new game holds: a
 * nine-letter word, a key letter inside it, and a list of possible words that all pass
 * JumbleDraft's matching rule. Each test first sets TaskBase.executor to run tasks on the calling
 * thread, so background work started by a click is complete once the main looper is drained. The
 * other tests cover pressing Start with a game already in play, the finder service refilling the
 * jumblee table from a saved position, the notice shown when no size band is enabled, and the
 * matching rule applied to fixed words.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jumble.CurrentJumble;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.jumblefinder.JumbleFinderService;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import draft.JumbleDraft;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class NewGameTest {
    private JumbleeApplication app;

    @Before
    public void setUp() {
        // Runs every submitted task at once on the caller's thread; without this the assertions
        // could read the game state before the task that builds it has run.
        TaskBase.executor = Runnable::run;
        app = (JumbleeApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Builds and shows a fresh main menu, clicks Start, then drains the main looper so the click's
     * posted work, dialogs and activity starts are all recorded before the caller looks at them.
     */
    private OverviewActivity clickStart() {
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        menu.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void startMakesAJumbleByTheRulesAndOpensTheGame() {
        OverviewActivity menu = clickStart();
        // Robolectric records a started intent instead of launching it, and taking the next one
        // shows which screen Start asked for.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        CurrentJumble jumble = app.getGameState();
        assertTrue(jumble.inPlay);
        assertEquals(9, jumble.word.length());
        assertTrue(jumble.word.contains(jumble.specialLetter));
        // A JumbleDraft built from the game's own word and key letter is the rule that every
        // listed word must satisfy.
        JumbleDraft rule = new JumbleDraft(jumble.word, jumble.specialLetter);
        // The count must fall strictly between 0 and 999, so an empty list fails, and so does a
        // list of 999 or more.
        assertTrue(jumble.possibleWords.size() > 0 && jumble.possibleWords.size() < 999);
        for (Object word : jumble.possibleWords) {
            assertTrue((String) word, rule.matches((String) word));
        }
        // The nine-letter word itself must be one of the answers.
        assertTrue(jumble.possibleWords.contains(jumble.word));
    }

    @Test
    public void startWhileAGameIsInPlayEndsItFirst() {
        // The first click leaves a game in play, so the second click meets that game.
        clickStart();
        OverviewActivity menu = clickStart();
        DialogFragment over = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CompleteGameFragment");
        // One gamescore row already exists before the dialog is answered, so the game in play was
        // scored as soon as Start was pressed again.
        assertEquals(1, DatabaseUtils.queryNumEntries(app.getWordDatabase().database, "gamescore"));
        ((AlertDialog) over.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button is pressed and the looper is drained, a new game is in play.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getGameState().inPlay);
        Intent next = shadowOf(menu).getNextStartedActivity();
        // Started intents that have no component are skipped until the one that names a screen
        // arrives.
        while (next.getComponent() == null) {
            next = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theFinderTopsUpTheQueueFromTheSavedPosition() {
        // Stores 9300 as the position from which the finder resumes.
        app.getPreferences().putInt(9300, "nextJumbleToConsider");
        // The service's handler is called directly with no intent, so its work finishes before the
        // next line runs.
        Robolectric.buildService(JumbleFinderService.class).create().get().onHandleIntent(null);
        assertEquals(36, DatabaseUtils.queryNumEntries(app.getWordDatabase().database, "jumblee"));
        // 7 lines to the end of the list, then 23 from its start.
        assertEquals(23, app.getPreferences().sharedPreferences.getInt("nextJumbleToConsider", 0));
    }

    @Test
    public void noEnabledSizeBandGivesTheNoJumblesNotice() {
        // Bands 1 to 6 are each switched off, which leaves Start no size of jumble to pick.
        for (int band = 1; band <= 6; band++) {
            app.getPreferences().putBoolean("gameSizeBand" + band, false);
        }
        OverviewActivity menu = clickStart();
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag("NoAvailableJumblesFragment"));
        // No game is in play once the notice has been shown.
        assertFalse(app.getGameState().inPlay);
    }

    @Test
    public void possibleWordsFollowTheRules() {
        // With the word "strangely" and the key letter "g": "stale" fails because it lacks g,
        // "eagles" fails because it needs two e, and "gangly" fails because it needs two g, where
        // the word has one of each. "gel" fails even though all its letters are in the word and it
        // holds g.
        JumbleDraft draft = new JumbleDraft("strangely", "g");
        assertTrue(draft.matches("angle"));
        assertTrue(draft.matches("strangely"));
        assertFalse(draft.matches("gel"));
        assertFalse(draft.matches("stale"));
        assertFalse(draft.matches("eagles"));
        assertFalse(draft.matches("gangly"));
    }
}
