/*
 * Hosts the main menu and a view-less task fragment, and manages the notification permission.
 * onCreate adds each fragment only when its tag is not already registered, so recreation reuses
 * the restored instances. onStart checks the permission on each start: if it is granted it returns
 * at once, if a rationale is due it shows IconMessageDialog, and otherwise it launches the system
 * prompt. onEvent launches the same prompt on request, and every result reaches
 * PERMISSION_CALLBACK, which only logs it.
 */
package au.com.pribetia.jumblee.overview;


import app.jumble.AbstractAppActivity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import au.com.pribetia.jumblee.R;

import app.dialog.IconMessageDialog;
import app.dialog.JumbleFragment;
import dialog.PermissionRequestEvent;

import app.ui.MainMenuFragment;

public final class OverviewActivity extends AbstractAppActivity
{

    /**
     * Shared by every instance; it only writes the grant result to the log and changes no state.
     */
    public static final ActivityResultCallback<Boolean> PERMISSION_CALLBACK =
            granted -> Log.d("Lexathon", "POST_NOTIFICATIONS granted=" + granted);

    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * The launcher is registered while the activity is being constructed, which the result API
     * requires to happen before the activity is started, so onStart and onEvent can launch it
     * later.
     */
    public OverviewActivity()
    {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), PERMISSION_CALLBACK);
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_overview);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag is the lookup key: after recreation the fragment manager has already restored
        // the menu fragment, so a second copy is not added to the container.
        MainMenuFragment mainMenuFragment = (MainMenuFragment)fragmentManager.findFragmentByTag("OverviewFragment");
        if(mainMenuFragment == null)
        {
            mainMenuFragment = new MainMenuFragment();
            fragmentManager.beginTransaction().add(R.id.container, mainMenuFragment, "OverviewFragment").commit();
        }
        // Added with no container, so this fragment gets no view; the tag check keeps one
        // instance across recreation.
        if(getSupportFragmentManager().findFragmentByTag("StartNewGameTaskFragment") == null)
        {
            getSupportFragmentManager().beginTransaction().add(new JumbleFragment(), "StartNewGameTaskFragment").commit();
        }
    }

    /**
     * Prompts straight away without checking the current grant or the rationale case, unlike
     * onStart.
     */
    public void onEvent(PermissionRequestEvent event)
    {
        Log.d("Lexathon", "Launch permission request : " + "android.permission.POST_NOTIFICATIONS");
        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Runs on every start, so a declined permission is checked again each time. A granted
     * permission returns without prompting.
     */
    public final void onStart()
    {
        super.onStart();
        if(ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED)
        {
            Log.d("Lexathon", "User has granted the POST_NOTIFICATIONS permission");
            return;
        }
        if(ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS"))
        {
            Log.d("Lexathon", "User has not granted the POST_NOTIFICATIONS permission but we should explain to them why we are asking for it.");
            (new IconMessageDialog()).show(getSupportFragmentManager(), "Lexathon.NotificationPermissionsFragment");
            return;
        } else
        {
            Log.d("Lexathon", "User has not granted the POST_NOTIFICATIONS permission. We should request it.");
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            return;

        }
    }

}
