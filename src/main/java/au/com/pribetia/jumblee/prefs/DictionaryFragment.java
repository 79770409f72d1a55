/*
 * A settings sub-screen that shows the dictionary preferences and does nothing beyond inflating
 * them.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class DictionaryFragment extends PreferenceFragmentCompat
{

    /**
     * A public no-argument constructor lets a fragment factory build this screen from its class
     * name.
     */
    public DictionaryFragment()
    {
    }

    /**
     * Inflates dictionarypreferences, rooted at rootKey.
     */
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.dictionarypreferences, rootKey);
    }
}
