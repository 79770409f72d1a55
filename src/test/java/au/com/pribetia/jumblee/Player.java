/*
 * Helpers that act on the app's screens as a player would. newGame clicks Start on a main menu and
 * builds the game screen from the intent that Start recorded. type presses, for each letter, an
 * enabled lattice button showing that letter, and answer presses a button on a tagged alert
 * dialog. Each step drains the main looper so that posted work has run before the next step. setUp
 * must run in each test before these helpers are used.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.game.widget.LetterLatticeButton;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import task.TaskBase;

/**
 * What the tests do as a player does: start a game from the main menu, tap letters, answer
 * dialogs.
 */
final class Player {
    /** The centre (key letter) button first, as a player takes the key letter from there. */
    private static final int[] LATTICE = {R.id.completedButton, R.id.lattice_0, R.id.lattice_1, R.id.lattice_2,
            R.id.lattice_3, R.id.lattice_4, R.id.lattice_5, R.id.lattice_6, R.id.lattice_7};

    /**
     * Background steps run in step, and animations are off, as a device's developer setting turns
     * them off: Robolectric would run the game screen's endless animations on the game's clock.
     */
    static void setUp() {
        TaskBase.executor = Runnable::run;
        // A scale of 0 makes animators jump straight to their end.
        ValueAnimator.setDurationScale(0f);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the main menu's Start and opens the game screen it asks for. */
    static GameActivity newGame(OverviewActivity menu) {
        menu.findViewById(R.id.start_button).performClick();
        idle();
        // The recorded intent is handed to the game screen, so the screen starts with whatever
        // extras Start put into it.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static GameActivity newGame() {
        return newGame(Robolectric.buildActivity(OverviewActivity.class).setup().get());
    }

    /**
     * For each letter, the lattice is searched from the centre button outward and the first
     * enabled button showing that letter is pressed. A disabled button is passed over. A letter
     * that no enabled button shows is skipped without error.
     */
    static void type(GameActivity game, String word) {
        for (char c : word.toCharArray()) {
            for (int id : LATTICE) {
                LetterLatticeButton button = game.findViewById(id);
                // Letters are compared as one-character strings, so their case must match.
                if (button.isEnabled() && button.getLetter().equals(String.valueOf(c))) {
                    button.performClick();
                    break;
                }
            }
            idle();
        }
    }

    static void answer(FragmentActivity activity, String tag, int button) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Fails with the tag as its message if no fragment carries that tag.
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        idle();
    }
}
