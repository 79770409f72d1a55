package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class DictionaryFragment extends PreferenceFragmentCompat
{

    public DictionaryFragment()
    {
    }

    /**
     * Inflates dictionarypreferences, rooted at the key passed in s.
     */
    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.dictionarypreferences, s);
    }
}
