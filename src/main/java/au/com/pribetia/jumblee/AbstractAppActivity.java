/*
 * Base activity for the app's screens. It turns on the action bar's up arrow, builds a shared
 * options menu, and connects Play Games sign-in while the activity is in the foreground. Each
 * accessor reads the app-wide object from JumbleeApplication on every call. EventBus registration
 * runs from onStart to onStop, so onEvent only fires while the activity is started. The visible
 * flag is set in onResume and cleared in onPause, and stateSaved is set by onSaveInstanceState and
 * cleared on the next resume.
 */
package au.com.pribetia.jumblee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import au.com.pribetia.android.intent.ShareIntents;
import au.com.pribetia.android.logging.Logger;
import au.com.pribetia.android.rating.RateMeHelper;
import au.com.pribetia.jumblee.analytics.Tracker;
import au.com.pribetia.jumblee.billing.BillingManager;
import au.com.pribetia.jumblee.core.AppIntents;
import au.com.pribetia.jumblee.core.AppPreferences;
import au.com.pribetia.jumblee.event.PlayGamesConnectionFailed;
import au.com.pribetia.jumblee.fragment.AboutFragment;
import au.com.pribetia.jumblee.fragment.EulaFragment;
import au.com.pribetia.jumblee.fragment.HowToPlayFragment;
import au.com.pribetia.jumblee.fragment.NewsFragment;
import au.com.pribetia.jumblee.game.GameExtraActivity;
import au.com.pribetia.jumblee.game.GameManager;
import au.com.pribetia.jumblee.playgames.SignInErrors;
import au.com.pribetia.jumblee.playgames.SignInHelper;
import au.com.pribetia.jumblee.prefs.SettingsActivity;
import au.com.pribetia.jumblee.share.ShareHelper;
import au.com.pribetia.jumblee.storage.Storage;

import de.greenrobot.event.EventBus;

import java.util.concurrent.Executor;

public abstract class AbstractAppActivity extends AppCompatActivity {
    /**
     * True once onSaveInstanceState has run, until the next onResume. Subclasses read it through
     * isStateSaved.
     */
    private boolean stateSaved;
    /**
     * True only between onResume and onPause. onEvent uses it to ignore connection failures that
     * arrive while the activity is not in the foreground.
     */
    private boolean visible;

    // Delivered by EventBus while the activity is registered.
    public void onEvent(PlayGamesConnectionFailed event) {
        Logger.info(
                "Lexathon", "AbstractAppActivity#onEvent PlayGamesConnectionFailed activity=" + this + " result=" + event.result + " isPlayGamesActivity=" + isPlayGamesActivity() + " isVisible=" + this.visible);
        // A failure that arrives while paused, or in an activity that opts out of Play Games, is
        // only logged.
        if (isPlayGamesActivity() && this.visible) {
            getSignInHelper().onConnectionFailed(this, event.result);
        }
    }

    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    public JumbleeApplication getJumbleeApp() {
        // The cast throws ClassCastException if the application object is not a
        // JumbleeApplication.
        return (JumbleeApplication) getApplication();
    }

    public AppPreferences getPrefs() {
        return getJumbleeApp().getPreferences();
    }

    public GameManager getGameManager() {
        return getJumbleeApp().getGameManager();
    }

    public BillingManager getBillingManager() {
        return getJumbleeApp().getBillingManager();
    }

    public Tracker getTracker() {
        return getJumbleeApp().getTracker();
    }

    public Executor getExecutor() {
        return getJumbleeApp().getExecutor();
    }

    public ShareHelper getShareHelper() {
        return getJumbleeApp().getShareHelper();
    }

    public SignInHelper getSignInHelper() {
        return getJumbleeApp().getSignInHelper();
    }

    protected Storage getStorage() {
        return getJumbleeApp().getStorage();
    }

    protected boolean showsOptionsMenu() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Subclasses override isHomeAsUpEnabled to hide the arrow. The null check covers
            // themes with no action bar.
            supportActionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must stay paired with the unregister in onStop. Registering the same subscriber twice
        // without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.visible = true;
        // Resuming means the saved state is stale again, so isStateSaved reports false until the
        // next save.
        this.stateSaved = false;
        if (isPlayGamesActivity()) {
            boolean playGamesPreferencesSignedIn = getPrefs().isPlayGamesSignedIn();
            // Passes the signed-in flag stored in preferences, not the helper's live state.
            getSignInHelper().connect(this, playGamesPreferencesSignedIn);
        }
    }

    @Override
    protected void onPause() {
        if (isPlayGamesActivity()) {
            // Mirrors the connect in onResume, so the sign-in connection lives only while the
            // activity is in the foreground.
            getSignInHelper().disconnect(this);
        }
        this.visible = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.stateSaved = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("Lexathon", "AbstractAppActivity#onActivityResult start requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code of the Play Games sign-in resolution.
        if (requestCode == 9001) {
            Logger.warn("Lexathon",
                    "AbstractAppActivity#onActivityResult PLayGames sign in failed requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
            // If the helper does not consume the result, an error for the sign-in failure is
            // shown. Other request codes go only to super.
            if (!getSignInHelper().handleActivityResult(requestCode, resultCode, data)) {
                SignInErrors.showActivityResultError(this, requestCode, resultCode, R.string.playgames_signin_failed);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showsOptionsMenu()) {
            getMenuInflater().inflate(R.menu.main, menu);
            // The rate-me item is made visible only when RateMeHelper allows it. Otherwise it
            // keeps the visibility it was inflated with.
            if (new RateMeHelper(this).shouldShowRateMe()) {
                menu.findItem(R.id.menu_rateMe).setVisible(true);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (showsOptionsMenu()) {
            // Runs each time the menu is prepared, so the sign-in item is disabled while the
            // helper reports a signed-in user.
            menu.findItem(R.id.menu_signIn).setEnabled(!getSignInHelper().isSignedIn());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true. Only the default branch takes its value from super.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up simply finishes this activity. It does not navigate to a declared parent.
                finish();
                break;
            case R.id.menu_about:
                AboutFragment.newInstance().show(getSupportFragmentManager(), "Lexathon.AboutFragment");
                break;
            case R.id.menu_howToPlay:
                new HowToPlayFragment().show(getSupportFragmentManager(), "HowToPlayFragment");
                break;
            case R.id.menu_licence:
                EulaFragment.newInstance(false).show(getSupportFragmentManager(), "EulaFragment");
                break;
            case R.id.menu_news:
                NewsFragment.newInstance().show(getSupportFragmentManager(), "NewsFragment");
                break;
            case R.id.menu_preferences:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_purchases:
                startActivity(new Intent(this, GameExtraActivity.class));
                break;
            case R.id.menu_rateMe:
                // The flag is stored before the store intent is started.
                getPrefs().setRateMeSelected(true);
                startActivity(AppIntents.createRateIntent());
                break;
            case R.id.menu_shareMe:
                shareApp();
                break;
            case R.id.menu_signIn:
                getSignInHelper().signIn(true);
                break;
            case R.id.menu_support:
                Intent contactIntent = AppIntents.createSupportIntent(getApplicationContext());
                getApplicationContext().startActivity(contactIntent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Reads the stored preference flag. onPrepareOptionsMenu instead asks the sign-in helper, so
     * the two can differ.
     */
    protected final boolean isSignedIn() {
        return getPrefs().isSignedIn();
    }

    /**
     * Subclasses return false to skip connect and disconnect and to ignore
     * PlayGamesConnectionFailed events.
     */
    protected boolean isPlayGamesActivity() {
        return true;
    }

    public final boolean isStateSaved() {
        return this.stateSaved;
    }

    private void shareApp() {
        Intent sendIntent = ShareIntents.createSendIntent(getString(R.string.share_intent_subject), getString(R.string.share_intent_text));
        sendIntent.setType("text/plain");
        Intent chooserIntent = AppIntents.createChooserIntent(this, sendIntent, getResources().getText(R.string.menu_shareMe));
        // If no chooser could be built, nothing is started and onShared is not called, so the
        // share is not recorded.
        if (chooserIntent != null) {
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(chooserIntent);
            getShareHelper().onShared();
            return;
        }
        Logger.warn("Lexathon", "AbstractAppActivity#shareMe No ChooserIntent - can't start share Activity");
    }
}
