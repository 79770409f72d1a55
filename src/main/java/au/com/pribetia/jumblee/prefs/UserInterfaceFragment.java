package au.com.pribetia.jumblee.prefs;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.C_2;
import androidx.preference.A_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.s_2;
import androidx.preference.x_2;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;

import preferences.AppPreferences;

public class UserInterfaceFragment extends x_2
{

    public UserInterfaceFragment()
    {
    }

    public void onCreatePreferences(Bundle bundle, String s)
    {
        setPreferencesFromResource(R.xml.uipreferences, s);
        C_2 activity = getActivity();
        androidx.preference.C_2 preferencemanager = getPreferenceManager();
        int i = SettingsActivity.DEFAULT_POSITION;
        // The stored value is a numeric string used as an index into answertextsizelabels. For
        // example, "2" shows the third label and the default "0" shows the first. Text that is not
        // a number, or an index past the array, throws.
        int textsizeindex = Integer.parseInt(((SharedPreferences)((JumbleeApplication)activity.getApplication()).getPreferences().store).getString("answerViewTextSize", "0"));
        String textsizelabel = activity.getResources().getStringArray(R.array.answertextsizelabels)[textsizeindex];
        ListPreference listpreference = (ListPreference)preferencemanager.a("answerViewTextSize");
        listpreference.v(textsizelabel);
        listpreference.v = new AppPreferences(activity, 15, listpreference);
        // Hide the notification channel preference below API 26
        if(Build.VERSION.SDK_INT < 26)
        {
            Preference preference = getPreferenceManager().a("notificationChannel");
            // Acts only while the preference is shown. An attached adapter is told to refresh.
            // Removing callbacks first keeps at most one refresh posted.
            if(preference.N)
            {
                preference.N = false;
                A_2 adapter = preference.X;
                if(adapter != null)
                {
                    Handler handler = adapter.g;
                    s_2 runnable = adapter.h;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }
        }
    }
}
