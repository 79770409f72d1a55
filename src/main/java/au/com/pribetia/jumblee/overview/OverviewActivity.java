package au.com.pribetia.jumblee.overview;

import A.h_2;

import codec.WordListCodec;

import app.jumble.AbstractAppActivity;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.d_2;
import androidx.fragment.app.P_2;
import androidx.fragment.app.U;
import androidx.fragment.app.V_2;

import au.com.pribetia.jumblee.R;

import app.dialog.IconMessageDialog;
import app.dialog.JumbleFragment;
import dialog.PermissionRequestEvent;

import app.ui.MainMenuFragment;

public final class OverviewActivity extends AbstractAppActivity
{

    /**
     * Static, so every instance of this activity registers its launcher against the same contract
     * object.
     */
    public static final WordListCodec PERMISSION_CONTRACT = new WordListCodec(24);

    public final d_2 permissionLauncher;

    public OverviewActivity()
    {
        // Created in the constructor and kept final, so one launcher serves both onStart and
        // onEvent for the whole life of the activity.
        permissionLauncher = (d_2)q(new P_2(2), PERMISSION_CONTRACT);
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_overview);
        U fragmentmanager = r();
        // Looks the menu fragment up by tag first, so a recreated activity reuses the restored one
        // instead of adding a second copy.
        MainMenuFragment mainmenufragment = (MainMenuFragment)fragmentmanager.A("OverviewFragment");
        if(mainmenufragment == null)
        {
            mainmenufragment = new MainMenuFragment();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentmanager);
            transaction.e(R.id.container, mainmenufragment, "OverviewFragment", 1);
            transaction.d(false);
        }
        // Added with container id 0, so this fragment gets no view; the tag check keeps one
        // instance across recreation.
        if(r().A("StartNewGameTaskFragment") == null)
        {
            V_2 fragmentmanagerimpl = r();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentmanagerimpl);
            transaction.e(0, new JumbleFragment(), "StartNewGameTaskFragment", 1);
            transaction.d(false);
        }
    }

    public void onEvent(PermissionRequestEvent permissionrequestevent)
    {
        Log.d("Lexathon", (new StringBuilder("Launch permission request : ")).append("android.permission.POST_NOTIFICATIONS").toString());
        // Requests straight away; the grant check is done only in onStart.
        permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Runs on every start, so a declined permission is checked again each time. A result of 0 is
     * the granted case and returns without prompting.
     */
    public final void onStart()
    {
        super.onStart();
        if(h_2.a(this, "android.permission.POST_NOTIFICATIONS") == 0)
        {
            Log.d("Lexathon", "User has granted the POST_NOTIFICATIONS permission");
            return;
        }
        // When a rationale is due, a dialog is shown instead of the system prompt.
        if(h_2.g(this, "android.permission.POST_NOTIFICATIONS"))
        {
            Log.d("Lexathon", "User has not granted the POST_NOTIFICATIONS permission but we should explain to them why we are asking for it.");
            (new IconMessageDialog()).l(r(), "Lexathon.NotificationPermissionsFragment");
            return;
        } else
        {
            Log.d("Lexathon", "User has not granted the POST_NOTIFICATIONS permission. We should request it.");
            permissionLauncher.a("android.permission.POST_NOTIFICATIONS");
            return;
        }
    }

}
