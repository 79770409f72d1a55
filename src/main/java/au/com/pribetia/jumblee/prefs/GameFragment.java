/*
 * Settings sub-screen for game preferences that also shows the stored nrBugFixes count as the
 * summary of its text preference.
 */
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

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.gamepreferences, rootKey);
        // The application object must be a JumbleeApplication for the cast below to succeed.
        Activity activity = getActivity();
        PreferenceManager preferenceManager = getPreferenceManager();
        // The summary is set only once, here, and no change listener is attached, so it shows the
        // value read when the screen was built.
        EditTextPreference nrBugFixesPreference = preferenceManager.findPreference("nrBugFixes");
        // The stored count is shown as text. The nrBugFixes key must exist and be an
        // EditTextPreference.
        nrBugFixesPreference.setSummary(String.valueOf(((JumbleeApplication)activity.getApplication()).getPreferences().getNrBugFixes()));

    }
}
