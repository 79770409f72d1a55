/*
 * Splash screen activity that shows its layout and adds one SplashFragment under a fixed tag. Its
 * overrides turn off both the options menu and the home-as-up button.
 */
package au.com.pribetia.jumblee.splash;

import android.os.Bundle;
import android.util.Log;


import androidx.fragment.app.FragmentManager;

import au.com.pribetia.jumblee.R;

import app.jumble.AbstractAppActivity;

import app.splash.SplashFragment;

public final class SplashActivity extends AbstractAppActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        Log.d("Lexathon", "SplashActivity#onCreate");
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment manager restores tagged fragments after the activity is recreated, so this
        // lookup keeps a second SplashFragment from being added.
        if (fragmentManager.findFragmentByTag("SplashFragment") == null) {
            // Added without a container, so the fragment is placed in no view.
            fragmentManager.beginTransaction().add(new SplashFragment(), "SplashFragment").commit();

        }
    }

    @Override
    public final boolean showsOptionsMenu() {
        return false;
    }

    @Override
    public final boolean isHomeAsUpEnabled() {
        return false;
    }
}
