/*
 * Clicks each entry of the main menu's options menu and checks the result: an activity intent, a
 * chooser wrapping a send or mail intent, a dialog fragment under a known tag, or a sign-in toast.
 * Two further tests cover the splash screen's licence dialog, where declining finishes the
 * activity without starting another, and the notification permission rationale, which is answered
 * before the system permission request starts.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.prefs.SettingsActivity;
import au.com.pribetia.jumblee.purchase.PurchasesActivity;
import au.com.pribetia.jumblee.splash.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

    /**
     * Clicks a menu item, drains the main looper and returns the intent the item started. It fails
     * if the item was not handled or if nothing was started.
     */
    private static Intent started(ShadowActivity activity, int item) {
        assertTrue(activity.clickMenuItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = activity.getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * For items that open a chooser, checks the outer action and returns the intent wrapped in
     * EXTRA_INTENT.
     */
    private static Intent chosen(ShadowActivity activity, int item) {
        Intent chooser = started(activity, item);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void eachItemStartsWhatItsHandlerNames() {
        OverviewActivity menu = Robolectric.buildActivity(OverviewActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        // Discards any intent started while the menu was being set up, so the first started call
        // reads the settings intent.
        shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started(shadow, R.id.menu_action_settings).getComponent().getClassName());
        assertEquals(PurchasesActivity.class.getName(), started(shadow, R.id.mi_app_purchases).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started(shadow, R.id.mi_app_rate).getAction());
        assertEquals(Intent.ACTION_SEND, chosen(shadow, R.id.mi_app_email).getAction());
        Intent report = chosen(shadow, R.id.mi_app_report_problem);
        // The problem report is addressed with the bare mailto: scheme, and its text carries the
        // version name and code.
        assertEquals("mailto:", report.getDataString());
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT).contains("Version 1.0 (1)"));

        // Item ids and fragment tags are paired by index, so both arrays must keep the same order
        // and length.
        int[] dialogs = {R.id.action_show_eula, R.id.mi_how_to_play, R.id.mi_app_info, R.id.mi_news};
        String[] tags = {"EulaFragment", "HowToPlayFragment", "Lexathon.AboutFragment", "NewsFragment"};
        for (int i = 0; i < dialogs.length; i++) {
            assertTrue(shadow.clickMenuItem(dialogs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            // The tag is the failure message, so a failure names the dialog that did not appear.
            assertNotNull(tags[i], menu.getSupportFragmentManager().findFragmentByTag(tags[i]));
        }

        assertTrue(shadow.clickMenuItem(R.id.mi_signin));
        // Sign-in fails under test, so the menu shows the failure toast.
        assertEquals(menu.getString(R.string.playgames_signin_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decliningTheLicenceClosesTheApp() {
        // Runs tasks at once so that the splash screen reaches its licence dialog within the
        // looper drains.
        task.TaskBase.executor = Runnable::run;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment eula = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("EulaFragment");
        ((AlertDialog) eula.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // No next screen was started.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theNotificationPermissionIsExplainedThenAskedFor() {
        // The activity is only created, not started, so the rationale flag is set before start and
        // resume run.
        org.robolectric.android.controller.ActivityController<OverviewActivity> overview = Robolectric.buildActivity(OverviewActivity.class).create();
        shadowOf(overview.get().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
        OverviewActivity menu = overview.start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rationale = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("Lexathon.NotificationPermissionsFragment");
        // Nothing is started before the rationale is answered.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
        ((AlertDialog) rationale.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
    }
}
