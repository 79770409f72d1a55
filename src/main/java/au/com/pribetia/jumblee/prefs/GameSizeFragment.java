/*
 * Settings sub-screen for choosing game size bands. It looks up six checkbox preferences and hands
 * them, together with the number 18 and the activity, to a single GameSizeBandListener that
 * receives every box's changes.
 */
package au.com.pribetia.jumblee.prefs;

import listeners.GameSizeBandListener;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class GameSizeFragment extends PreferenceFragmentCompat
{

    public GameSizeFragment()
    {
    }

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.gamesizepreferences, rootKey);
        FragmentActivity activity = getActivity();
        androidx.preference.PreferenceManager preferenceManager = getPreferenceManager();
        // Each key must exist in gamesizepreferences as a checkbox; a missing one yields null, and
        // the listener setup below then throws.
        CheckBoxPreference band1 = preferenceManager.findPreference("gameSizeBand1");
        CheckBoxPreference band2 = preferenceManager.findPreference("gameSizeBand2");
        CheckBoxPreference band3 = preferenceManager.findPreference("gameSizeBand3");
        CheckBoxPreference band4 = preferenceManager.findPreference("gameSizeBand4");
        CheckBoxPreference band5 = preferenceManager.findPreference("gameSizeBand5");
        CheckBoxPreference band6 = preferenceManager.findPreference("gameSizeBand6");
        // One listener is shared by all size bands
        GameSizeBandListener listener = new GameSizeBandListener(new CheckBoxPreference[] {
            band1, band2, band3, band4, band5, band6
        }, 18, activity);
        // Because every box gets the same instance, a change to any band goes to a listener that
        // holds all six boxes, ordered band1 to band6.
        band1.setOnPreferenceChangeListener(listener);
        band2.setOnPreferenceChangeListener(listener);
        band3.setOnPreferenceChangeListener(listener);
        band4.setOnPreferenceChangeListener(listener);
        band5.setOnPreferenceChangeListener(listener);
        band6.setOnPreferenceChangeListener(listener);
    }
}
