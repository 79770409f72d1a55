/*
 * Resets the settings screen title once the user has backed out of every pushed sub-screen.
 */
package au.com.pribetia.jumblee.prefs;

import androidx.fragment.app.FragmentManager;

import au.com.pribetia.jumblee.R;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener
{

    public final SettingsActivity settingsActivity;

    public BackStackListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }

    /** Back on the first screen, the title is the settings' own again. */
    @Override
    public void onBackStackChanged()
    {
        if (settingsActivity.getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            // Clearing the field also stops onSaveInstanceState from saving a sub-screen's title.
            settingsActivity.title = null;
            settingsActivity.setTitle(R.string.settings_title);
        }
    }
}
