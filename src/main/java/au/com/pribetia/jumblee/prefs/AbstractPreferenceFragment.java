/*
 * Titles the hosting SettingsActivity with this fragment's preference screen title once the
 * activity exists. Subclasses supply the preference screen itself.
 */
package au.com.pribetia.jumblee.prefs;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.preference.PreferenceFragment;

@TargetApi(11)
abstract class AbstractPreferenceFragment extends PreferenceFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof SettingsActivity) {
            ((SettingsActivity) getActivity()).setScreenTitle(getPreferenceScreen().getTitle());
        }
    }
}
