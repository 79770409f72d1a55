/*
 * Root settings screen inflated from preferenceheaders; entries that name a fragment are opened
 * through SettingsActivity.onPreferenceStartFragment, which pushes them on the back stack.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class MainPreferencesFragment extends PreferenceFragmentCompat
{

    public MainPreferencesFragment()
    {
    }

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.preferenceheaders, rootKey);
    }
}
