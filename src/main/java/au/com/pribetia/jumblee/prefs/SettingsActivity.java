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


/**
 * Hosts preference screens in R.id.settings. Keeps the window title matched to the screen shown,
 * across nested screens and recreation.
 */
public final class SettingsActivity extends AppCompatActivity
    implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
{

    public static final int DEFAULT_POSITION;
    public CharSequence title;

    public SettingsActivity()
    {
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.settingsactivity);
        // Only on a fresh start. After recreation the fragment manager restores the fragments, and
        // only the saved title is reapplied.
        if(bundle == null)
        {
            FragmentManager fragmentmanager = getSupportFragmentManager();
            fragmentmanager.beginTransaction().replace(R.id.settings, new MainPreferencesFragment()).commit();
        } else
        {
            title = bundle.getCharSequence("settingsActivityTitle");
            setTitle(title);
        }
        FragmentManager fragmentmanager = getSupportFragmentManager();
        BackStackListener backstacklistener = new BackStackListener(this);
        fragmentmanager.addOnBackStackChangedListener(backstacklistener);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Any other item goes to default handling. This item finishes the whole activity rather
        // than stepping back one screen.
        if(menuitem.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(menuitem);
        } else
        {
            finish();
            return true;
        }
    }

    public final void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The title stays null until a nested screen is opened or a saved title is restored.
        bundle.putCharSequence("settingsActivityTitle", title);
    }

    public final boolean onSupportNavigateUp()
    {
        // A true result from the fragment manager ends handling here. Otherwise the superclass
        // decides.
        if(getSupportFragmentManager().popBackStackImmediate())
            return true;
        return super.onSupportNavigateUp();
    }

    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference preference)
    {
        // The extras bundle is created on demand, so the new fragment always gets non-null
        // arguments.
        Bundle bundle = preference.getExtras();
        String s = preference.getFragment();
        // Without a fragment class name there is nothing to show, and false is returned.
        if(s == null)
        {
            Log.w("Lexathon", (new StringBuilder("Pref has no Fragment - cannot instantiate. Pref: ")).append(preference).toString());
            return false;
        }
        FragmentFactory fragmentfactory = getSupportFragmentManager().getFragmentFactory();
        Fragment fragment = fragmentfactory.instantiate(getClassLoader(), s);
        fragment.setArguments(bundle);
        // Show the preference's screen in place of the current one and keep it on the back stack
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, fragment);
        // Marked for the back stack before commit, so Back returns to the previous screen.
        transaction.addToBackStack(null);
        transaction.commit();
        // The title follows the opened screen and is saved in onSaveInstanceState.
        title = preference.getTitle();

        setTitle(title);
        return true;
    }

    static 
    {
        DEFAULT_POSITION = 0;
    }

}
