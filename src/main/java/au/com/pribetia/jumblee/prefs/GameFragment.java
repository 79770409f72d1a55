package au.com.pribetia.jumblee.prefs;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.PreferenceManager;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

public class GameFragment extends PreferenceFragmentCompat
{

    public GameFragment()
    {
    }

    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.gamepreferences, s);
        Activity activity = getActivity();
        PreferenceManager preferencemanager = getPreferenceManager();
        int i = SettingsActivity.DEFAULT_POSITION;
        EditTextPreference edittextpreference = (EditTextPreference)preferencemanager.findPreference("nrBugFixes");
        // Appending an empty string turns the stored count into text. The nrBugFixes key must
        // exist and be an EditTextPreference.
        s = (new StringBuilder()).append(((JumbleeApplication)activity.getApplication()).getPreferences().getNrBugFixes()).append("").toString();
        edittextpreference.setSummary(s);

    }
}
