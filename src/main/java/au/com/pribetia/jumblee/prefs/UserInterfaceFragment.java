/*
 * Settings sub-screen for interface options. It shows the chosen answer text size label as a
 * summary, attaches an AppPreferences change listener to that preference, and hides the
 * notification channel entry on older platforms.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

import preferences.AppPreferences;

public class UserInterfaceFragment extends PreferenceFragmentCompat
{

    public UserInterfaceFragment()
    {
    }

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.uipreferences, rootKey);
        FragmentActivity activity = getActivity();
        androidx.preference.PreferenceManager preferenceManager = getPreferenceManager();
        // The stored value is an index kept as a string and defaults to "0"; a stored "2" selects
        // the third entry of answertextsizelabels. A non-numeric or out-of-range value throws
        // here.
        int textSizeIndex = Integer.parseInt(((JumbleeApplication)activity.getApplication()).getPreferences().sharedPreferences.getString("answerViewTextSize", "0"));
        String textSizeLabel = activity.getResources().getStringArray(R.array.answertextsizelabels)[textSizeIndex];
        ListPreference textSizePreference = preferenceManager.findPreference("answerViewTextSize");
        textSizePreference.setSummary(textSizeLabel);
        textSizePreference.setOnPreferenceChangeListener(new AppPreferences(activity, 15, textSizePreference));
        // Hide the notification channel preference below API 26
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            // The key must exist in uipreferences, or setVisible throws.
            Preference preference = getPreferenceManager().findPreference("notificationChannel");
            preference.setVisible(false);
        }
    }
}
