/*
 * Base activity that the app's screens extend, supplying a shared options menu, lifecycle logging
 * and Play Games sign-in. Between onStart and onStop each instance is registered on the default
 * EventBus. onStart also starts a silent authentication check on every screen except the splash
 * activity. Menu selections dispatch to private helpers that open settings, dialogs, the store
 * page, a share chooser or a problem-report email. Application-wide objects (repository,
 * preferences and the sign-in component) are reached by casting getApplication to
 * JumbleeApplication. Subclasses adjust behaviour by overriding showsOptionsMenu,
 * isHomeAsUpEnabled and onEvent.
 */
package app.jumble;

import app.bridge.AuthCheckListener;


import com.google.android.gms.games.PlayGames;

import de.greenrobot.event.EventBus;
import dictionary.DictionaryComponent;

import app.display.DisplaySize;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.dictionary.DictionaryActivity;
import au.com.pribetia.jumblee.overview.OverviewActivity;
import au.com.pribetia.jumblee.prefs.SettingsActivity;
import au.com.pribetia.jumblee.purchase.PurchasesActivity;
import au.com.pribetia.jumblee.splash.SplashActivity;

import app.dialog.CancelableConfirmDialog;
import app.dialog.NotCancelableDialog;
import app.dialog.ListDialogFragment;
import app.dialog.AboutDialogFragment;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.events.Event;




import app.jumble.data.JumbleeRepository;

import app.logging.Logger;
import info.PackageInfoHelper;
import prefs.AppPreferences;

import de.greenrobot.event.EventBus;

import java.util.List;

public abstract class AbstractAppActivity extends AppCompatActivity {

	/**
	 * True after onSaveInstanceState has run and until the next onResume resets it; starts false.
	 */
	public boolean stateSaved;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Lexathon", "AbstractAppActivity#onActivityResult start requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.getInstance().log(this.getClass().getName() + "#onCreate()");

		// The action bar is null when the theme supplies none, so the up arrow is set only when
		// one exists; subclasses choose it through isHomeAsUpEnabled.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(@NonNull Menu menu) {
		// Screens for which showsOptionsMenu is false get no app menu items at all, but the
		// superclass result is returned either way.
		if (showsOptionsMenu()) {
			getMenuInflater().inflate(R.menu.app, menu);

			Intent intent = PackageInfoHelper.storeIntent;
			// The rate item is made visible only when some activity resolves the store intent.
			// Otherwise it keeps the visibility given by the menu resource.
			List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (!resolveInfos.isEmpty()) {
				menu.findItem(R.id.mi_app_rate).setVisible(true);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Hides the shared menu only on the dictionary screen; onPrepareOptionsMenu relies on the same
	 * test to know the items were inflated.
	 */
	public boolean showsOptionsMenu() {
		return !(this instanceof DictionaryActivity);
	}

	/**
	 * Called by EventBus for posted Event objects while the activity is registered between onStart
	 * and onStop; the base version does nothing.
	 */
	public void onEvent(Event event) {
		// override this, remember to call super.onEvent(event)
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home finishes this activity rather than navigating to a parent. Every matched id returns
		// true, and ids not listed fall through to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (item.getItemId() == R.id.action_show_eula) {
			showEula();
		} else if (item.getItemId() == R.id.mi_how_to_play) {
			showHowToPlay();
		} else if (item.getItemId() == R.id.mi_app_rate) {
			rateApp();
		} else if (item.getItemId() == R.id.mi_app_email) {
			shareApp();
		} else if (item.getItemId() == R.id.mi_app_report_problem) {
			reportProblem();
		} else if (item.getItemId() == R.id.mi_app_info) {
			showAboutFragment();
		} else if (item.getItemId() == R.id.mi_app_purchases) {
			startActivity(new Intent(this, PurchasesActivity.class));
		}
		else if (item.getItemId() == R.id.mi_signin) {
			signInToPlayGames();
		}
		else if (item.getItemId() == R.id.mi_news) {
			showNewsFragment();
		}
		else {
            return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		Logger.getInstance().log(this.getClass().getName() + "#onPause()");
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
		if (showsOptionsMenu()) {
			// Runs whenever the menu is prepared, so the sign-in item is disabled while the shared
			// component reports signed in. The item is looked up only when the app menu was
			// inflated, because findItem would otherwise return null.
			MenuItem signinItem = menu.findItem(R.id.mi_signin);
			boolean isSignedIn = ((JumbleeApplication) getApplication()).getPlayGamesManager().isSignedIn();
			signinItem.setEnabled(!isSignedIn);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.getInstance().log(this.getClass().getName() + "#onResume()");
		// Clears the flag set by onSaveInstanceState, since the activity is in the foreground
		// again.
		this.stateSaved = false;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
	}

	@Override
	public void onStart() {
		super.onStart();

		Logger.getInstance().log(this.getClass().getName() + "#onStart()");
		// Paired with the unregister call in onStop. Keep the two in step.
		EventBus.getDefault().register(this);

		// The splash screen never triggers the silent check. Elsewhere it runs only when the
		// shared component is not signed in and the autoSignInToPlayGames preference, which
		// defaults to true, is on.
		if (!(this instanceof SplashActivity)) {
			AppPreferences appPrefs = getAppPrefs();
			boolean autoSignIn = appPrefs.sharedPreferences.getBoolean("autoSignInToPlayGames", true);
			DictionaryComponent component = ((JumbleeApplication) getApplication()).getPlayGamesManager();
			// The lock on the application-wide component is held only while reading signedIn and
			// issuing the request; the result arrives later, asynchronously, in AuthCheckListener,
			// which also receives the component.
			synchronized (component) {
				Log.d("Lexathon", "#onResume autoSignIn=" + autoSignIn + " isSignedInToPlayGames=" + component.signedIn);
				if (!component.signedIn && autoSignIn) {
					Log.d("Lexathon", "#onStart checkAuthentication");
					AuthCheckListener authListener = new AuthCheckListener(22, component);
					PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(authListener);
				}
			}
		}
	}

	@Override
	public void onStop() {
		Logger.getInstance().log(this.getClass().getName() + "#onStop()");

		// Must match the register call in onStart; unregistering before super.onStop stops event
		// delivery while the activity is stopped.
		EventBus.getDefault().unregister(this);

		super.onStop();
	}

	private void signInToPlayGames() {
		DictionaryComponent component = ((JumbleeApplication) getApplication()).getPlayGamesManager();
		synchronized (component) {
			Log.d("Lexathon", "#signIn");
			// Starts the interactive Play Games sign-in. As in onStart, the outcome goes to an
			// AuthCheckListener holding the shared component, here built with a different first
			// argument.
			AuthCheckListener signInListener = new AuthCheckListener(19, component);
			PlayGames.getGamesSignInClient(this).signIn().addOnCompleteListener(signInListener);
		}
	}

	private void reportProblem() {
		PackageInfoHelper packageInfoHelper = new PackageInfoHelper(this);
		PackageInfo packageInfo = packageInfoHelper.getPackageInfo();
		String subject = getString(R.string.report_problem_subject);

		// The report_problem_body template receives the app version name and code, the device
		// product and model, and the OS release; getVersionDetails then appends display and
		// install details.
		String body = getString(R.string.report_problem_body,
				packageInfo.versionName,
				packageInfo.versionCode,
				Build.PRODUCT,
				Build.MODEL,
				Build.VERSION.RELEASE,
				"XXXX-XXXX");

		String versionInfo = getVersionDetails(packageInfo);
		body = body + versionInfo;
		String titlePrompt = getString(R.string.report_problem_prompt);

		// SENDTO with a bare mailto: URI limits the chooser to apps that handle email; recipient,
		// subject and body travel as extras.
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setData(Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@wordgame.example"});
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);

		startActivity(Intent.createChooser(intent, titlePrompt));
	}

	@SuppressWarnings("ConstantConditions")
	private String getVersionDetails(PackageInfo packageInfo) {
		DisplaySize screenSize = DisplaySize.getScreenSize(this);
		DisplaySize physicalSize = DisplaySize.getPhysicalSize(this);
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

		return getString(R.string.version_details,
				getString(R.string.package_install_provider),
				getString(R.string.package_install_store),
				screenSize.width, screenSize.height,
				physicalSize.width, physicalSize.height,
				getString(R.string.config),
				displayMetrics.density,
				displayMetrics.densityDpi);
	}

	private void showAboutFragment() {
		AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
		aboutDialogFragment.show(getSupportFragmentManager(), "Lexathon.AboutFragment");
	}

	private void showEula() {
		CancelableConfirmDialog cancelableConfirmDialog = CancelableConfirmDialog.newInstance(false);
		cancelableConfirmDialog.show(getSupportFragmentManager(), "EulaFragment");
	}


	private void showHowToPlay() {
		NotCancelableDialog notCancelableDialog = new NotCancelableDialog();
		notCancelableDialog.show(getSupportFragmentManager(), "HowToPlayFragment");
	}

	private void showNewsFragment() {
		ListDialogFragment frag = new ListDialogFragment();
		frag.show(getSupportFragmentManager(), "NewsFragment");
	}

	private void rateApp() {
		AppPreferences appPrefs = getAppPrefs();
		// The rated flag is stored before the store opens, so it is set even if the user leaves
		// the store page without rating.
		appPrefs.putBoolean("applicationHasBeenRated", true);

		Uri appLinkUri = Uri.parse("https://play.google.com/store/apps/details?id=au.com.pribetia.jumblee");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, appLinkUri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(goToMarket);
	}

	private void shareApp() {
			// Shares a plain-text message through whichever app the user picks in the chooser.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			String subject = getString(R.string.share_app_subject_title);
			String message = getString(R.string.share_app_link_message);
			sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			sendIntent.setType("text/plain");
			String titlePrompt = getString(R.string.share_app_link_title);
			startActivity(Intent.createChooser(sendIntent, titlePrompt));
	}

	@NonNull
	public final JumbleeRepository getWordDatabase() {
		return ((JumbleeApplication) getApplication()).getWordDatabase();
	}

	public final AppPreferences getAppPrefs() {
		return ((JumbleeApplication) getApplication()).getPreferences();
	}

	/**
	 * Every screen except the overview shows the up arrow; onCreate reads this once, so the choice
	 * is fixed when the activity is created.
	 */
	public boolean isHomeAsUpEnabled() {
		return !(this instanceof OverviewActivity);
	}
}
