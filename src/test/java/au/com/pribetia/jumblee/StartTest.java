package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.splash.SplashActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void runTasksInStep() {
        TaskBase.executor = Runnable::run;
    }

    @Test
    public void freshInstallReachesMainMenu() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment eula = (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag("EulaFragment");
        assertNotNull(eula);
        ((AlertDialog) eula.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment howToPlay = (DialogFragment) splash.get().getSupportFragmentManager().findFragmentByTag("HowToPlayFragment");
        assertNotNull(howToPlay);
        ((AlertDialog) howToPlay.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(OverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
