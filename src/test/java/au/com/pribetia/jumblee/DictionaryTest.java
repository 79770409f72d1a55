package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.animation.ValueAnimator;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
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
import au.com.pribetia.jumblee.game.widget.LetterLatticeButton;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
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

    private static void clickPositive(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void removeAWordThenUndoItOnTheChangesScreen() {
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        idle();
        int all = dictionary.wordAdapter.getCount();
        assertTrue(all > 40000);
        dictionary.searchField.setText("strangel");
        idle();
        assertEquals(Arrays.asList("strangely"), Arrays.asList(dictionary.wordAdapter.getItem(0)));
        assertEquals(1, dictionary.wordAdapter.getCount());

        ListView list = dictionary.wordList;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        clickPositive(dictionary, "WordPopupFragment");
        clickPositive(dictionary, "DictionaryWordRemovalConfirmationFragment");
        assertEquals(Arrays.asList("strangely"), app.getWordDatabase().loadDictionaryWords(false));
        dictionary.searchField.setText("");
        idle();
        assertEquals(all - 1, dictionary.wordAdapter.getCount());

        Intent removals = new Intent(app, DictionaryModificationsActivity.class).putExtra("intent.additions", false);
        DictionaryModificationsActivity changes = Robolectric.buildActivity(DictionaryModificationsActivity.class, removals).setup().get();
        idle();
        assertEquals(1, changes.wordAdapter.getCount());
        changes.wordList.getOnItemClickListener().onItemClick(changes.wordList, null, 0, 0);
        idle();
        clickPositive(changes, "DictionaryWordAdditionConfirmationFragment");
        assertEquals(0, app.getWordDatabase().loadDictionaryWords(false).size());
        assertEquals(0, changes.wordAdapter.getCount());
    }

    @Test
    public void aRejectedWordAddedInTheGameIsInTheNextJumble() {
        app.getWordDatabase().database.delete("jumblee", null, null);
        app.getWordDatabase().insertJumbles(Arrays.asList("strangely", "strangely"));
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        menu.findViewById(R.id.start_button).performClick();
        idle();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        String invented = "yletsngar";
        int[] lattice = {R.id.completedButton, R.id.lattice_0, R.id.lattice_1, R.id.lattice_2, R.id.lattice_3, R.id.lattice_4,
                R.id.lattice_5, R.id.lattice_6, R.id.lattice_7};
        for (char c : invented.toCharArray()) {
            for (int id : lattice) {
                LetterLatticeButton button = game.findViewById(id);
                if (button.isEnabled() && button.getLetter().equals(String.valueOf(c))) {
                    button.performClick();
                    idle();
                    break;
                }
            }
        }
        game.clearButton.performClick();
        idle();
        Spanned rejected = (Spanned) game.wordsView.getText();
        ClickableSpan[] links = rejected.getSpans(0, rejected.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(game.wordsView);
        idle();
        clickPositive(game, "WordPopupFragment");
        clickPositive(game, "DictionaryWordAdditionConfirmationFragment");
        assertEquals(Arrays.asList(invented), app.getWordDatabase().loadDictionaryWords(true));

        game.passButton.performClick();
        idle();
        clickPositive(game, "GameEndConfirmationFragment");
        menu.findViewById(R.id.start_button).performClick();
        idle();
        assertTrue(app.getGameState().completed);
        assertTrue(app.getGameState().possibleWords.contains(invented));
    }
}
