/*
 * Hosts the settings screens in one container, starting at MainPreferencesFragment. Choosing a
 * preference that names a fragment replaces the screen, pushes it on the back stack, and sets both
 * the title field and the window title to the preference's title. The title is saved in
 * onSaveInstanceState and restored in onCreate, and BackStackListener clears it once the back
 * stack is empty again.
 */
package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import au.com.pribetia.jumblee.R;

import androidx.appcompat.app.AppCompatActivity;


public final class SettingsActivity extends AppCompatActivity
    implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
{

    public static final int DEFAULT_POSITION = 0;
    /**
     * Title of the open sub-screen, or null while the root screen is shown.
     */
    public CharSequence title;

    public SettingsActivity()
    {
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.settingsactivity);
        // On recreation the fragment manager restores the shown screens itself, so the root is
        // added only on first creation and only the title has to be restored by hand.
        if(bundle == null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.settings, new MainPreferencesFragment()).commit();
        } else
        {
            title = bundle.getCharSequence("settingsActivityTitle");
            setTitle(title);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackListener backStackListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The action bar's home item closes the whole settings activity rather than a single
     * sub-screen.
     */
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        } else
        {
            finish();
            return true;
        }
    }

    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putCharSequence("settingsActivityTitle", title);
    }

    /**
     * Pops one sub-screen when the back stack holds any; with an empty stack it falls back to the
     * default navigation.
     */
    public final boolean onSupportNavigateUp()
    {
        if(getSupportFragmentManager().popBackStackImmediate())
            return true;
        return super.onSupportNavigateUp();
    }

    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference)
    {
        Bundle bundle = preference.getExtras();
        String fragmentName = preference.getFragment();
        // Returning false reports the click as not handled, so nothing is pushed.
        if(fragmentName == null)
        {
            Log.w("Lexathon", "Pref has no Fragment - cannot instantiate. Pref: " + preference);
            return false;
        }
        FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
        // The factory builds the screen from its class name, and the preference's extras become
        // its arguments.
        Fragment fragment = fragmentFactory.instantiate(getClassLoader(), fragmentName);
        fragment.setArguments(bundle);
        // Show the preference's screen in place of the current one and keep it on the back stack
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
        title = preference.getTitle();

        setTitle(title);
        return true;
    }

}
