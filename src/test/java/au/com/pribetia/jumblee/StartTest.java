/*
 * Runs the splash activity through its start-up dialogs with tasks made synchronous. It checks
 * that each dialog appears in turn under its fragment tag and that answering them leads to the
 * main menu.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.splash.SplashActivity;
import info.PackageInfoHelper;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Before each test, tasks given to this executor run at once on the calling thread, so their
     * results are ready when the looper drains.
     */
    @Before
    public void runTasksInStep() {
        TaskBase.executor = Runnable::run;
    }

    @Test
    public void freshInstallReachesMainMenu() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // On a fresh install the EULA dialog comes first; the how-to-play dialog appears only
        // after it is accepted.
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

    /**
     * Finds the dialog by tag, naming the tag if it is missing, presses the given button, and
     * drains the looper so the next dialog can appear.
     */
    private static void answer(SplashActivity splash, String tag, int button) {
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void knownUpdateUnreadNewsAndADueRatingEachHaveTheirStep() {
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        prefs.AppPreferences settings = app.getPreferences();
        // Turning off both first-run dialogs lets the update, news and rating steps be reached.
        settings.putBoolean("showEULAOnStartup", false);
        settings.putBoolean("showHowToPlayOnStartup", false);
        // putInt takes the value before the key, unlike putBoolean and putLong.
        settings.putInt(5, "latestVersionCode");
        settings.putLong("dateLastNewsItemRetrieved", System.currentTimeMillis());
        // Together with the request time below, these set up the rating prompt that this test
        // expects to be due.
        settings.putInt(11, "nrGamesStarted");
        settings.putLong("dateRateMeNextRequested", 1L);
        // Registers an activity for storeIntent so the package manager resolves it when the
        // dialogs look for a store.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "StoreActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(PackageInfoHelper.storeIntent, store);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialogs must be answered in this order: update declined, then news and rating
        // accepted; after that applicationHasBeenRated must be set.
        answer(splash.get(), "Lexathon.UpdateAppFragment", DialogInterface.BUTTON_NEGATIVE);
        answer(splash.get(), "NewsFragment", DialogInterface.BUTTON_POSITIVE);
        answer(splash.get(), "Lexathon.RateMeFragment", DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.sharedPreferences.getBoolean("applicationHasBeenRated", false));
        assertEquals(OverviewActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
