/*
 * Refuses a change that would untick the last ticked size band, showing a short toast; every other
 * change passes.
 */
package listeners;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import au.com.pribetia.jumblee.R;

/**
 * Keeps at least one game size band ticked: with none, no jumble could ever be chosen.
 */
public final class GameSizeBandListener implements Preference.OnPreferenceChangeListener {
    public final CheckBoxPreference[] bands;
    public final FragmentActivity activity;

    public GameSizeBandListener(CheckBoxPreference[] bands, int kind, FragmentActivity activity) {
        this.bands = bands;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            return true;
        }
        for (CheckBoxPreference band : bands) {
            // The changing box is skipped because it still reports its old, ticked state while the
            // change is pending.
            if (band != preference && band.isChecked()) {
                return true;
            }
        }
        Toast.makeText(activity, R.string.last_size_band, Toast.LENGTH_SHORT).show();
        // Returning false makes the preference keep its ticked state.
        return false;
    }
}
