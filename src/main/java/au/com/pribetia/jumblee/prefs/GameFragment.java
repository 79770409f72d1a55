package au.com.pribetia.jumblee.prefs;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.C_2;
import androidx.preference.EditTextPreference;
import androidx.preference.x_2;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

public class GameFragment extends x_2
{

    public GameFragment()
    {
    }

    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.gamepreferences, s);
        Activity activity = getActivity();
        C_2 preferencemanager = getPreferenceManager();
        int i = SettingsActivity.DEFAULT_POSITION;
        EditTextPreference edittextpreference = (EditTextPreference)preferencemanager.a("nrBugFixes");
        // Appending an empty string turns the stored count into text. The nrBugFixes key must
        // exist and be an EditTextPreference.
        s = (new StringBuilder()).append(((JumbleeApplication)activity.getApplication()).getPreferences().getNrBugFixes()).append("").toString();
        edittextpreference.v(s);
    }
}
