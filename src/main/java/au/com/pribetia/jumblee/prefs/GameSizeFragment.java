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

    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.gamesizepreferences, s);
        FragmentActivity activity = getActivity();
        androidx.preference.PreferenceManager preferencemanager = getPreferenceManager();
        int i = SettingsActivity.DEFAULT_POSITION;
        // All six gameSizeBand keys must exist in gamesizepreferences. Assigning the listener
        // below throws on a missing one.
        CheckBoxPreference checkboxpreference = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand1");
        CheckBoxPreference checkboxpreference1 = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand2");
        CheckBoxPreference checkboxpreference2 = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand3");
        CheckBoxPreference checkboxpreference3 = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand4");
        CheckBoxPreference checkboxpreference4 = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand5");
        CheckBoxPreference checkboxpreference5 = (CheckBoxPreference)preferencemanager.findPreference("gameSizeBand6");
        // One listener is shared by all size bands
        GameSizeBandListener listener = new GameSizeBandListener(new CheckBoxPreference[] {
            checkboxpreference, checkboxpreference1, checkboxpreference2, checkboxpreference3, checkboxpreference4, checkboxpreference5
        }, 18, activity);
        // Every box gets the same instance, so a change to any band reaches one listener that
        // holds all six boxes.
        checkboxpreference.setOnPreferenceChangeListener(listener);
        checkboxpreference1.setOnPreferenceChangeListener(listener);
        checkboxpreference2.setOnPreferenceChangeListener(listener);
        checkboxpreference3.setOnPreferenceChangeListener(listener);
        checkboxpreference4.setOnPreferenceChangeListener(listener);
        checkboxpreference5.setOnPreferenceChangeListener(listener);
    }
}
