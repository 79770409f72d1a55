package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.x_2;

import au.com.pribetia.jumblee.R;

public class DictionaryFragment extends x_2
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
