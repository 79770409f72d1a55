/*
 * Plays the virtual-key haptic feedback on the pressed view; whether it is felt follows the
 * device's touch feedback setting.
 */
package wrapper;

import android.view.HapticFeedbackConstants;
import android.view.View;

import prefs.AppPreferences;

/**
 * The feel of a game button being pressed.
 */
public final class PreferenceWrapper {
    public final AppPreferences preferences;

    public PreferenceWrapper(int kind, AppPreferences preferences) {
        this.preferences = preferences;
    }

    public final void onButtonPressed(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
