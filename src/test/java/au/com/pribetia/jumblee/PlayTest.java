/*
 * Plays games through the game screen with Player's helpers and checks the game state, the views,
 * the saved score and the dialogs at each step. A good word is taken from the jumble's own
 * possible words, and a bad one is built from its letters. Passing and running out of time both
 * lead to the complete-game dialog. The saved-game tests drop the in-memory state so that it is
 * read back from storage. Player.setUp runs first in each test, so tasks run at once and
 * animations do not drive the clock.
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
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.jumble.CurrentJumble;
import au.com.pribetia.jumblee.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private JumbleeApplication app;

    @Before
    public void setUp() {
        Player.setUp();
        app = (JumbleeApplication) RuntimeEnvironment.getApplication();
    }

    private static void clickPositive(GameActivity game, String tag) {
        Player.answer(game, tag, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void wholeGameFromStartToSavedScore() {
        GameActivity game = Player.newGame();
        CurrentJumble jumble = app.getGameState();
        // The first entry in the possible words is a valid answer by construction.
        String good = (String) jumble.possibleWords.first();
        Player.type(game, good);
        assertEquals(good, game.currentWordView.getText().toString().toLowerCase());
        game.submitButton.performClick();
        Player.idle();
        assertTrue(jumble.foundWords.contains(good));
        assertTrue(game.foundWordsView.getText().toString().contains(good));
        // Strips everything except digits and dots from the score text before reading it as a
        // number.
        assertTrue(Double.parseDouble(game.gameScoreView.getText().toString().replaceAll("[^0-9.]", "")) > 0);

        // Builds a four-letter guess from the key letter followed by the first three remaining
        // letters of the word. For example, "strangely" with key "g" becomes "stranely" and then
        // "gstr". If that guess is a real answer, its reversal is used instead.
        String bad = jumble.specialLetter + jumble.word.replace(jumble.specialLetter, "").substring(0, 3);
        if (jumble.possibleWords.contains(bad)) {
            bad = new StringBuilder(bad).reverse().toString();
        }
        Player.type(game, bad);
        game.submitButton.performClick();
        Player.idle();
        // The rejected guess is kept in the state and is also shown in the words view.
        assertTrue(jumble.rejectedWords.contains(bad));
        assertTrue(game.wordsView.getText().toString().contains(bad));

        game.passButton.performClick();
        Player.idle();
        // Confirming the pass ends the game and opens the complete-game dialog.
        clickPositive(game, "GameEndConfirmationFragment");
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("CompleteGameFragment"));
        try (Cursor scores = app.getWordDatabase().database.query("gamescore", null, null, null, null, null, null)) {
            assertEquals(1, scores.getCount());
            scores.moveToFirst();
            // Exactly one word was found, and it is the good one.
            assertEquals(1, scores.getInt(scores.getColumnIndex("nr_found_words")));
        }
        clickPositive(game, "CompleteGameFragment");
        Intent share = shadowOf(game).getNextStartedActivity();
        // Started intents are skipped until the chooser for sharing arrives.
        while (!Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = shadowOf(game).getNextStartedActivity();
        }
        share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent must not clear the task, so the game stays beneath it.
        assertEquals(0, share.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String played = jumble.word;
        game.endGameButton.performClick();
        Player.idle();
        assertTrue(game.gameFragment.game.isInProgress());
        // After ending, a new game is in progress with either a different word or a different
        // jumble id.
        assertFalse(played.equals(app.getGameState().word) && app.getGameState().jumbleId.equals(jumble.jumbleId));
    }

    @Test
    public void runningOutOfTimeEndsTheGame() {
        GameActivity game = Player.newGame();
        // 61 seconds of main-looper time are enough to run the new game's clock out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(game.gameFragment.game.isInProgress());
        assertNotNull(game.getSupportFragmentManager().findFragmentByTag("CompleteGameFragment"));
        // The clock reads zero once only its digits are kept.
        assertEquals("0", game.gameClockView.getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void backLeavesPassConfirmationOpenAndKeepPlayingRunsTheClock() {
        GameActivity game = Player.newGame();
        game.passButton.performClick();
        Player.idle();
        DialogFragment confirm = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("GameEndConfirmationFragment");
        // Back does not dismiss the confirmation.
        confirm.getDialog().onBackPressed();
        Player.idle();
        assertTrue(confirm.getDialog().isShowing());
        Player.answer(game, "GameEndConfirmationFragment", DialogInterface.BUTTON_NEGATIVE);
        // The clock text must change over five seconds, so the clock runs again after the negative
        // answer.
        String clock = game.gameClockView.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(clock.equals(game.gameClockView.getText().toString()));
        assertTrue(game.passButton.isEnabled());
    }

    @Test
    public void savedGameContinuesAfterRestart() throws Exception {
        GameActivity game = Player.newGame();
        CurrentJumble jumble = app.getGameState();
        String good = (String) jumble.possibleWords.first();
        Player.type(game, good);
        game.submitButton.performClick();
        Player.idle();
        // Blocks until an empty task on the application's executor has run, and only then are the
        // in-memory state and the database cleared and read back.
        app.executor.submit(() -> { }).get();
        // Nulling the state and the database makes the next getGameState call load the game from
        // storage.
        app.setGameState(null);
        app.wordDatabase = null;
        CurrentJumble reloaded = app.getGameState();
        assertEquals(jumble.word, reloaded.word);
        assertEquals(Arrays.asList(good), new ArrayList<>(reloaded.foundWords));
        // A new game screen built after the reload shows the found word, and the game is still
        // running.
        GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(again.foundWordsView.getText().toString().contains(good));
        assertTrue(again.gameFragment.game.isInProgress());
    }

    @Test
    public void aSavedWordKeepsTheTimeItGave() throws Exception {
        // Frames then leave the clock still, so the timer takes no tick during the test.
        ShadowChoreographer.setPaused(true);
        GameActivity game = Player.newGame();
        CurrentJumble jumble = app.getGameState();
        // The time left before the word is entered.
        long left = jumble.getMillisRemaining();
        Player.type(game, (String) jumble.possibleWords.first());
        game.submitButton.performClick();
        Player.idle();
        app.executor.submit(() -> { }).get();
        app.setGameState(null);
        // A found word adds 20000 ms to the time: for example, 45000 left becomes 65000, and the
        // reloaded state must hold that sum.
        assertEquals(left + 20000L, app.getGameState().getMillisRemaining());
    }

    @Test
    public void hintSpendsAToken() {
        GameActivity game = Player.newGame();
        // The token count before the hint, as read by getNrBugFixes.
        int tokens = app.getPreferences().getNrBugFixes();
        assertTrue(shadowOf(game).clickMenuItem(R.id.hint));
        Player.idle();
        DialogFragment hint = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("HintFragment");
        Button next = ((AlertDialog) hint.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // Pressing the hint dialog's positive button spends one token.
        next.performClick();
        Player.idle();
        assertEquals(tokens - 1, app.getPreferences().getNrBugFixes());
    }
}
