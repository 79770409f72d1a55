package au.com.pribetia.jumblee.prefs;

import listeners.GameSizeBandListener;

import android.os.Bundle;

import androidx.fragment.app.C_2;
import androidx.preference.CheckBoxPreference;
import androidx.preference.x_2;

import au.com.pribetia.jumblee.R;

public class GameSizeFragment extends x_2
{

    public GameSizeFragment()
    {
    }

    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.gamesizepreferences, s);
        C_2 activity = getActivity();
        androidx.preference.C_2 preferencemanager = getPreferenceManager();
        int i = SettingsActivity.DEFAULT_POSITION;
        // All six gameSizeBand keys must exist in gamesizepreferences. Assigning the listener
        // below throws on a missing one.
        CheckBoxPreference checkboxpreference = (CheckBoxPreference)preferencemanager.a("gameSizeBand1");
        CheckBoxPreference checkboxpreference1 = (CheckBoxPreference)preferencemanager.a("gameSizeBand2");
        CheckBoxPreference checkboxpreference2 = (CheckBoxPreference)preferencemanager.a("gameSizeBand3");
        CheckBoxPreference checkboxpreference3 = (CheckBoxPreference)preferencemanager.a("gameSizeBand4");
        CheckBoxPreference checkboxpreference4 = (CheckBoxPreference)preferencemanager.a("gameSizeBand5");
        CheckBoxPreference checkboxpreference5 = (CheckBoxPreference)preferencemanager.a("gameSizeBand6");
        // One listener is shared by all size bands
        GameSizeBandListener listener = new GameSizeBandListener(new CheckBoxPreference[] {
            checkboxpreference, checkboxpreference1, checkboxpreference2, checkboxpreference3, checkboxpreference4, checkboxpreference5
        }, 18, activity);
        // Every box gets the same instance, so a change to any band reaches one listener that
        // holds all six boxes.
        checkboxpreference.v = listener;
        checkboxpreference1.v = listener;
        checkboxpreference2.v = listener;
        checkboxpreference3.v = listener;
        checkboxpreference4.v = listener;
        checkboxpreference5.v = listener;
    }
}
