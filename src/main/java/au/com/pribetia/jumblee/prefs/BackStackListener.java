package au.com.pribetia.jumblee.prefs;

/**
 * Registered in SettingsActivity.onCreate and holds that activity.
 */
public final class BackStackListener
{

    public final SettingsActivity settingsActivity;

    public BackStackListener(SettingsActivity settingsactivity)
    {
        settingsActivity = settingsactivity;
    }
}
