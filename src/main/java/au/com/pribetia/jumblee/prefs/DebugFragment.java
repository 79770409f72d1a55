/*
 * Shows the debug settings screen by inflating the settings_debug preference XML under the given
 * root key.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class DebugFragment extends PreferenceFragmentCompat {

    @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_debug, rootKey);
    }

}
