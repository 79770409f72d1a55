package au.com.pribetia.jumblee.prefs;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.N_2;
import androidx.fragment.app.U;
import androidx.fragment.app.V_2;
import androidx.preference.Preference;
import androidx.preference.v_2;

import au.com.pribetia.jumblee.R;

import f.j_2;

import java.util.ArrayList;

/**
 * Hosts preference screens in R.id.settings. Keeps the window title matched to the screen shown,
 * across nested screens and recreation.
 */
public final class SettingsActivity extends j_2
    implements v_2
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
            V_2 fragmentmanager = r();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentmanager);
            transaction.e(R.id.settings, new MainPreferencesFragment(), null, 2);
            transaction.d(false);
        } else
        {
            title = bundle.getCharSequence("settingsActivityTitle");
            setTitle(title);
        }
        U fragmentmanager = r();
        BackStackListener backstacklistener = new BackStackListener(this);
        // The listener list is created on demand, so it is checked before adding.
        if(fragmentmanager.l == null)
            fragmentmanager.l = new ArrayList<>();
        fragmentmanager.l.add(backstacklistener);
        u().U(true);
    }

    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // Any other item goes to default handling. This item finishes the whole activity rather
        // than stepping back one screen.
        if(menuitem.getItemId() != 0x102002c)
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

    public final boolean v()
    {
        // A true result from the fragment manager ends handling here. Otherwise the superclass
        // decides.
        if(r().M(-1, 0))
            return true;
        return super.v();
    }

    public final boolean w(Preference preference)
    {
        // The extras bundle is created on demand, so the new fragment always gets non-null
        // arguments.
        if(preference.F == null)
            preference.F = new Bundle();
        Bundle bundle = preference.F;
        String s = preference.E;
        // Without a fragment class name there is nothing to show, and false is returned.
        if(s == null)
        {
            Log.w("Lexathon", (new StringBuilder("Pref has no Fragment - cannot instantiate. Pref: ")).append(preference).toString());
            return false;
        }
        N_2 fragmentfactory = r().C();
        getClassLoader();
        Fragment fragment = fragmentfactory.a(s);
        fragment.setArguments(bundle);
        // Show the preference's screen in place of the current one and keep it on the back stack
        V_2 fragmentmanager = r();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentmanager);
        transaction.e(R.id.settings, fragment, null, 2);
        // Marked for the back stack before commit, so Back returns to the previous screen.
        if(!transaction.h)
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        transaction.g = true;
        transaction.i = null;
        transaction.d(false);
        // The title follows the opened screen and is saved in onSaveInstanceState.
        title = preference.y;
        setTitle(title);
        return true;
    }

    static 
    {
        DEFAULT_POSITION = 0;
    }

}
