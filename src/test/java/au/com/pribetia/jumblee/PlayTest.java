package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.animation.ValueAnimator;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.jumble.CurrentJumble;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.game.widget.LetterLatticeButton;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private static final int[] LATTICE = {R.id.completedButton, R.id.lattice_0, R.id.lattice_1, R.id.lattice_2, R.id.lattice_3,
            R.id.lattice_4, R.id.lattice_5, R.id.lattice_6, R.id.lattice_7};
    private JumbleeApplication app;

    @Before
    public void setUp() {
        TaskBase.executor = Runnable::run;
        // Animations off, as a device's developer setting turns them off: Robolectric would run the
        // game screen's endless animations on the game's clock.
        ValueAnimator.setDurationScale(0f);
        app = (JumbleeApplication) RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new game from the main menu's Start, on its game screen. */
    private ActivityController<GameActivity> newGame() {
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        menu.findViewById(R.id.start_button).performClick();
        idle();
        return Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    private static void type(GameActivity game, String word) {
        for (char c : word.toCharArray()) {
            for (int id : LATTICE) {
                LetterLatticeButton button = game.findViewById(id);
                if (button.isEnabled() && button.getLetter().equals(String.valueOf(c))) {
                    button.performClick();
                    break;
                }
            }
            idle();
        }
    }

    private static void clickPositive(GameActivity game, String tag) {
        DialogFragment dialog = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void wholeGameFromStartToSavedScore() {
        GameActivity game = newGame().get();
        CurrentJumble jumble = app.getGameState();
        String good = (String) jumble.possibleWords.first();
        type(game, good);
        assertEquals(good, game.currentWordView.getText().toString().toLowerCase());
        game.clearButton.performClick();
        idle();
        assertTrue(jumble.foundWords.contains(good));
        assertTrue(game.foundWordsView.getText().toString().contains(good));
        assertTrue(Double.parseDouble(game.gameScoreView.getText().toString().replaceAll("[^0-9.]", "")) > 0);

        String bad = jumble.specialLetter + jumble.word.replace(jumble.specialLetter, "").substring(0, 3);
        if (jumble.possibleWords.contains(bad)) {
            bad = new StringBuilder(bad).reverse().toString();
        }
        type(game, bad);
        game.clearButton.performClick();
        idle();
        assertTrue(jumble.rejectedWords.contains(bad));
        assertTrue(game.wordsView.getText().toString().contains(bad));

        game.passButton.performClick();
        idle();
        clickPositive(game, "GameEndConfirmationFragment");
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("CompleteGameFragment"));
        try (Cursor scores = app.getWordDatabase().database.query("gamescore", null, null, null, null, null, null)) {
            assertEquals(1, scores.getCount());
            scores.moveToFirst();
            assertEquals(1, scores.getInt(scores.getColumnIndex("nr_found_words")));
        }
        String played = jumble.word;
        game.endGameButton.performClick();
        idle();
        assertTrue(game.gameFragment.game.isInProgress());
        assertFalse(played.equals(app.getGameState().word) && app.getGameState().jumbleId.equals(jumble.jumbleId));
    }

    @Test
    public void runningOutOfTimeEndsTheGame() {
        GameActivity game = newGame().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(game.gameFragment.game.isInProgress());
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("CompleteGameFragment"));
        assertEquals("0", game.gameClockView.getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void savedGameContinuesAfterRestart() throws Exception {
        GameActivity game = newGame().get();
        CurrentJumble jumble = app.getGameState();
        String good = (String) jumble.possibleWords.first();
        type(game, good);
        game.clearButton.performClick();
        idle();
        app.executor.submit(() -> { }).get();
        app.setGameState(null);
        app.wordDatabase = null;
        CurrentJumble reloaded = app.getGameState();
        assertEquals(jumble.word, reloaded.word);
        assertEquals(Arrays.asList(good), new ArrayList<>(reloaded.foundWords));
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(again.foundWordsView.getText().toString().contains(good));
        assertTrue(again.gameFragment.game.isInProgress());
    }

    @Test
    public void hintSpendsAToken() {
        GameActivity game = newGame().get();
        int tokens = app.getPreferences().getNrBugFixes();
        assertTrue(shadowOf(game).clickMenuItem(R.id.hint));
        idle();
        DialogFragment hint = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("HintFragment");
        Button next = ((AlertDialog) hint.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        next.performClick();
        idle();
        assertEquals(tokens - 1, app.getPreferences().getNrBugFixes());
    }
}
