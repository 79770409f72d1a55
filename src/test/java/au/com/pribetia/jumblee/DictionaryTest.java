/*
 * Drives the dictionary screens and a game under Robolectric with the Player helper. One test
 * removes a word and restores it from the changes screen. The other adds a rejected guess during
 * play and finds it in the next jumble. Dialogs are answered by their fragment tag with the
 * positive button, and Player.idle follows each action before anything is checked.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import au.com.pribetia.jumblee.dictionary.DictionaryActivity;
import au.com.pribetia.jumblee.dictionary.DictionaryModificationsActivity;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.overview.OverviewActivity;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private JumbleeApplication app;

    @Before
    public void setUp() {
        Player.setUp();
        app = (JumbleeApplication) RuntimeEnvironment.getApplication();
    }

    private static void clickPositive(FragmentActivity activity, String tag) {
        Player.answer(activity, tag, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void removeAWordThenUndoItOnTheChangesScreen() {
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        Player.idle();
        int all = dictionary.wordAdapter.getCount();
        // More than 40000 entries shows the full dictionary is listed before the search.
        assertTrue(all > 40000);
        dictionary.searchField.setText("strangel");
        Player.idle();
        assertEquals(Arrays.asList("strangely"), Arrays.asList(dictionary.wordAdapter.getItem(0)));
        // The prefix strangel leaves strangely as the only match.
        assertEquals(1, dictionary.wordAdapter.getCount());

        ListView list = dictionary.wordList;
        // Measuring and laying out the list gives it rows to long-press.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Player.idle();
        // Removal takes two confirmations: the word popup, then the removal dialog.
        clickPositive(dictionary, "WordPopupFragment");
        clickPositive(dictionary, "DictionaryWordRemovalConfirmationFragment");
        // loadDictionaryWords(false) lists removed words and loadDictionaryWords(true) lists added
        // ones, as the two tests show.
        assertEquals(Arrays.asList("strangely"), app.getWordDatabase().loadDictionaryWords(false));
        dictionary.searchField.setText("");
        Player.idle();
        // With the search cleared, the list is one shorter than before.
        assertEquals(all - 1, dictionary.wordAdapter.getCount());

        // intent.additions false opens the removals list.
        Intent removals = new Intent(app, DictionaryModificationsActivity.class).putExtra("intent.additions", false);
        DictionaryModificationsActivity changes = Robolectric.buildActivity(DictionaryModificationsActivity.class, removals).setup().get();
        Player.idle();
        assertEquals(1, changes.wordAdapter.getCount());
        // Tapping the removal and confirming re-adds the word, emptying the removals both in
        // storage and on screen.
        changes.wordList.getOnItemClickListener().onItemClick(changes.wordList, null, 0, 0);
        Player.idle();
        clickPositive(changes, "DictionaryWordAdditionConfirmationFragment");
        assertEquals(0, app.getWordDatabase().loadDictionaryWords(false).size());
        assertEquals(0, changes.wordAdapter.getCount());
    }

    @Test
    public void aRejectedWordAddedInTheGameIsInTheNextJumble() {
        app.getWordDatabase().database.delete("jumblee", null, null);
        // Two copies of strangely are queued, so the game started after the pass uses it again.
        app.getWordDatabase().insertJumbles(Arrays.asList("strangely", "strangely"));
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        GameActivity game = Player.newGame(menu);
        // An anagram of strangely that isn't in the dictionary, so it is rejected and shown as a
        // link.
        String invented = "yletsngar";
        Player.type(game, invented);
        game.submitButton.performClick();
        Player.idle();
        Spanned rejected = (Spanned) game.wordsView.getText();
        ClickableSpan[] links = rejected.getSpans(0, rejected.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(game.wordsView);
        Player.idle();
        clickPositive(game, "WordPopupFragment");
        clickPositive(game, "DictionaryWordAdditionConfirmationFragment");
        assertEquals(Arrays.asList(invented), app.getWordDatabase().loadDictionaryWords(true));

        // Passing and confirming ends the game; the start button then loads the second jumble.
        game.passButton.performClick();
        Player.idle();
        clickPositive(game, "GameEndConfirmationFragment");
        menu.findViewById(R.id.start_button).performClick();
        Player.idle();
        assertTrue(app.getGameState().inPlay);
        // The word added mid-game is now one of the new jumble's possible words.
        assertTrue(app.getGameState().possibleWords.contains(invented));
    }
}
