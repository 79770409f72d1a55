/*
 * Walks the settings screens. Each top-level entry replaces the fragment in R.id.settings and
 * navigating up restores the title; the size bands keep one ticked; a text size chosen here
 * reaches the game's word lists.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.prefs.DictionaryFragment;
import au.com.pribetia.jumblee.prefs.GameFragment;
import au.com.pribetia.jumblee.prefs.GameSizeFragment;
import au.com.pribetia.jumblee.prefs.SettingsActivity;
import au.com.pribetia.jumblee.prefs.UserInterfaceFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Clicks the preference keyed entry in whatever fragment R.id.settings holds, then drains the
     * looper so the fragment transaction commits before the new fragment is fetched.
     */
    private static PreferenceFragmentCompat open(SettingsActivity settings, String entry) {
        PreferenceFragmentCompat shown = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        shown.findPreference(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void eachEntryOpensItsScreenAndBackResetsTheTitle() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String[] entries = {"gameScreen", "gameSizeScreen", "userInterfaceScreen", "dictionaryScreen"};
        Class<?>[] screens = {GameFragment.class, GameSizeFragment.class, UserInterfaceFragment.class, DictionaryFragment.class};
        // entries and screens are paired by index, so both arrays must keep the same order.
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i], open(settings, entries[i]).getClass());
            // While a sub-screen shows, the title equals the activity's title field; navigating up
            // returns true, and once the looper drains the title is settings_title again.
            assertEquals(settings.title, settings.getTitle());
            assertTrue(settings.onSupportNavigateUp());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(settings.getString(R.string.settings_title), settings.getTitle());
        }
    }

    @Test
    public void theLastSizeBandCannotBeUnticked() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat sizes = open(settings, "gameSizeScreen");
        // All six bands start ticked, and unticking bands 1 to 5 one after another succeeds.
        for (int band = 1; band <= 5; band++) {
            CheckBoxPreference box = sizes.findPreference("gameSizeBand" + band);
            box.performClick();
            assertFalse(box.isChecked());
        }
        CheckBoxPreference last = sizes.findPreference("gameSizeBand6");
        // With every other band unticked, clicking band 6 leaves it ticked: the last ticked band
        // refuses.
        last.performClick();
        assertTrue(last.isChecked());
    }

    @Test
    public void aChangedTextSizeShowsInTheGameLists() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference size = open(settings, "userInterfaceScreen").findPreference("answerViewTextSize");
        // callChangeListener only asks the listener, which accepts "2"; setValue then stores it,
        // and the summary shows its entry, Large.
        assertTrue(size.callChangeListener("2"));
        size.setValue("2");
        assertEquals("Large", size.getSummary().toString());
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        float large = settings.getResources().getDimensionPixelSize(R.dimen.answer_text_size_high);
        // A GameActivity built afterwards reads the stored size, so both lists use
        // answer_text_size_high in pixels, within 0.01.
        assertEquals(large, game.foundWordsView.getTextSize(), 0.01f);
        assertEquals(large, game.solutionsView.getTextSize(), 0.01f);
    }
}
