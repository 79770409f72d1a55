/*
 * Runs an app's startup as a chain of up to five dialogs (EULA, how-to-play, update notice, news
 * and rate-me), then opens the overview screen. startupStep counts the steps. Each dialog's result
 * arrives as an EventBus event whose handler stores any preference and calls showNextStartupDialog
 * again, while steps whose condition is false move straight on. The fragment is retained across
 * configuration changes and listens to the bus only between onStart and onStop.
 */
package app.splash;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import au.com.pribetia.jumblee.overview.OverviewActivity;

import prefs.AppPreferences;

import info.PackageInfoHelper;

import app.dialog.CancelableConfirmDialog;
import app.dialog.ConfirmationDialogFragment;
import app.dialog.ListDialogFragment;
import app.dialog.NotCancelableDialog;
import app.dialog.VersionInfoDialogFragment;
import app.dialog.WordMeaningHandler;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import de.greenrobot.event.EventBus;

import events.EulaResultEvent;
import events.NotCancelableDialogDismissedEvent;
import events.PromptBuyAppEvent;
import events.SetHowToPlayOnStartupEvent;
import events.ShowRateCallback;


import app.jumble.AppFragment;

import app.dialog.BackgroundTask;

public final class SplashFragment extends AppFragment {
    /**
     * Built on the main looper; onPause detaches it from the activity and onResume attaches it
     * again.
     */
    public final WordMeaningHandler handler = new WordMeaningHandler(this, Looper.getMainLooper(), 2);
    /**
     * Set when the store is opened from the buy prompt, so that onResume continues the sequence on
     * return.
     */
    public boolean returnedFromStore = false;
    /**
     * The last step begun: 0 before the first call, 1 to 5 for the dialogs, and anything higher
     * means the overview has been opened.
     */
    public int startupStep;
    /**
     * Makes the background task start only once per fragment instance, although onStart runs again
     * after every stop.
     */
    public boolean started;

    // Advances to the next startup step and shows its dialog, or opens the overview when all steps are done.
    public final void showNextStartupDialog() {
        PackageInfo packageInfo;
        boolean storeAvailable;
        boolean fewGamesPlayed = true;
        boolean rateRequestDue = false;
        ConfirmationDialogFragment rateMeFragment;
        CancelableConfirmDialog eulaFragment;
        NotCancelableDialog howToPlayFragment;
        ListDialogFragment newsFragment;
        VersionInfoDialogFragment updateFragment;
        // The increment comes before the activity check, so a call while the activity is finishing
        // or destroyed still uses up a step and shows nothing.
        startupStep++;
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
            AppPreferences settings;
            switch (startupStep) {
                case 1:
                    if (getSettings().sharedPreferences.getBoolean("showEULAOnStartup", true)) {
                        Log.d("Lexathon", "Showing EulaDialog");
                        eulaFragment = CancelableConfirmDialog.newInstance(true);
                        eulaFragment.show(requireActivity().getSupportFragmentManager(), "EulaFragment");
                        return;
                    }
                    // A skipped step recurses at once; depth is bounded because each call raises
                    // startupStep until the default branch ends the chain.
                    showNextStartupDialog();
                    return;
                case 2:
                    if (getSettings().sharedPreferences.getBoolean("showHowToPlayOnStartup", true)) {
                        Log.d("Lexathon", "Showing HowToPlayDialog");
                        howToPlayFragment = new NotCancelableDialog();
                        howToPlayFragment.show(requireActivity().getSupportFragmentManager(), "HowToPlayFragment");
                        return;
                    }
                    showNextStartupDialog();
                    return;
                case 3:
                    packageInfo = new PackageInfoHelper(getActivity()).getPackageInfo();
                    // With no stored code the default 0 never exceeds the installed one. A stored
                    // 42 against installed 40 shows the notice; 40 against 40 does not.
                    if (getSettings().sharedPreferences.getInt("latestVersionCode", 0) > packageInfo.versionCode) {
                        Log.d("Lexathon", "Showing UpdateDialog");
                        updateFragment = new VersionInfoDialogFragment();
                        updateFragment.show(requireActivity().getSupportFragmentManager(), "Lexathon.UpdateAppFragment");
                        return;
                    }
                    showNextStartupDialog();
                    return;
                case 4:
                    settings = getSettings();
                    // Both timestamps default to 0, so news is shown only once a retrieval time
                    // later than the last read time has been stored.
                    if (settings.sharedPreferences.getLong("dateLastNewsItemRetrieved", 0) > settings.sharedPreferences.getLong("dateLastNewsItemRead", 0)) {
                        Log.d("Lexathon", "Showing NewsDialog");
                        newsFragment = new ListDialogFragment();
                        newsFragment.show(requireActivity().getSupportFragmentManager(), "NewsFragment");
                        return;
                    }
                    showNextStartupDialog();
                    return;
                case 5:
                    // The store counts as available if any activity can handle the store intent.
                    storeAvailable = !getActivity().getPackageManager().queryIntentActivities(PackageInfoHelper.storeIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
                    // Ten games still count as few: 10 keeps fewGamesPlayed true, while 11 clears
                    // it.
                    if (getSettings().sharedPreferences.getInt("nrGamesStarted", 0) > 10) {
                        fewGamesPlayed = false;
                    }
                    if (getSettings().sharedPreferences.getLong("dateRateMeNextRequested", 0) < System.currentTimeMillis()) {
                        rateRequestDue = true;
                    }
                    // The prompt appears only when all four hold: more than 10 games started, the
                    // postpone date has passed, not yet rated, and a store is available.
                    if (!(fewGamesPlayed || !rateRequestDue || getSettings().sharedPreferences.getBoolean("applicationHasBeenRated", false) || !storeAvailable)) {
                        Log.d("Lexathon", "Showing RateMeDialog");
                        rateMeFragment = new ConfirmationDialogFragment();
                        rateMeFragment.show(requireActivity().getSupportFragmentManager(), "Lexathon.RateMeFragment");
                        return;
                    }
                    showNextStartupDialog();
                    return;
                default:
                    // Reached from step 6 on. Finishing the host activity right after starting the
                    // overview removes the splash screen.
                    Intent overviewIntent = new Intent(getActivity(), OverviewActivity.class);
                    overviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    requireActivity().startActivity(overviewIntent);
                    requireActivity().finish();
                    return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d("Lexathon", "SplashFrag#onCreate");
        super.onCreate(savedInstanceState);
        // Retained, so on a configuration change onCreate is not run again and startupStep and
        // started keep their values; the resets below apply only to a new instance.
        setRetainInstance(true);
        startupStep = 0;
        started = false;
    }

    @Override
    public final void onDestroy() {
        Log.d("Lexathon", "SplashFrag#onDestroy");
        super.onDestroy();
    }

    /**
     * The positive button accepts, which stops the EULA from showing on later startups; any other
     * result closes the app's activity.
     */
    public void onEvent(EulaResultEvent event) {
        if (event.result == DialogInterface.BUTTON_POSITIVE) {
            // Stored before advancing, so step 1 is skipped on later launches.
            getSettings().putBoolean("showEULAOnStartup", false);
            showNextStartupDialog();
            return;
        }
        requireActivity().finish();
    }

    @Override
    public final void onPause() {
        Log.d("Lexathon", "SplashFrag#onPause");
        // Cleared while holding the handler's monitor; attachActivity in onResume sets it again.
        synchronized (handler) {
            handler.activity = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("Lexathon", "SplashFrag#onResume");
        super.onResume();
        handler.attachActivity(getActivity());
        // The flag is reset first, so a later resume does not advance the sequence a second time.
        if (returnedFromStore) {
            returnedFromStore = false;
            showNextStartupDialog();
        }
    }

    @Override
    public final void onStart() {
        Log.d("Lexathon", "SplashFrag#onStart");
        super.onStart();
        if (!started) {
            started = true;
            // Posted to the main looper, so the task begins after onStart returns rather than
            // inside it.
            handler.post(() -> new BackgroundTask(this, requireActivity()).execute());
        }
        // Registered on every start and unregistered on every stop, so dialog results are
        // delivered to this fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        Log.d("Lexathon", "SplashFrag#onStop");
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(SetHowToPlayOnStartupEvent event) {
        // Turns the how-to-play dialog off for later startups. A plain dismissal, handled below,
        // advances without changing the preference.
        getSettings().putBoolean("showHowToPlayOnStartup", false);
        showNextStartupDialog();
    }

    public void onEvent(NotCancelableDialogDismissedEvent event) {
        showNextStartupDialog();
    }

    /**
     * The positive button accepts: the app is marked rated and an in-app review is requested; its
     * end advances the step. Otherwise the prompt is postponed.
     */
    public void onEvent(ShowRateCallback event) {
        if (event.result == DialogInterface.BUTTON_POSITIVE) {
            getSettings().putBoolean("applicationHasBeenRated", true);
            Context activity = requireActivity();
            Context applicationContext = activity.getApplicationContext();
            // Falls back to the activity itself when no application context is available.
            if (applicationContext == null) {
                applicationContext = activity;
            }
            ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
            // The sequence goes on once the review flow ends, or at once if it cannot start.
            reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
                if (request.isSuccessful()) {
                    // The next step runs once the launch task completes, whatever its outcome.
                    reviewManager.launchReviewFlow(requireActivity(), request.getResult()).addOnCompleteListener(review -> showNextStartupDialog());
                } else {
                    showNextStartupDialog();
                }
            });
            return;

        }
        // 1209600000 ms is 14 days, so a declined prompt is not due again at step 5 for two weeks.
        getSettings().putLong("dateRateMeNextRequested", System.currentTimeMillis() + 1209600000L);
        showNextStartupDialog();
    }

    public void onEvent(PromptBuyAppEvent event) {
        if (event.result == DialogInterface.BUTTON_POSITIVE) {
            // The store listing opens in a new, cleared task. The sequence is not advanced here
            // but in onResume, once returnedFromStore is seen.
            Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=au.com.pribetia.jumblee"));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(browserIntent);
            returnedFromStore = true;
            return;
        }
        showNextStartupDialog();
    }
}
