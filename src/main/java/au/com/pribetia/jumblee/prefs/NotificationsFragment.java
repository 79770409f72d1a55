/*
 * Shows the notification settings screen by inflating the settings_notification preference XML,
 * starting at the root key passed in.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

public class NotificationsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings_notification, rootKey);
    }


}
