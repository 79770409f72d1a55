/*
 * Runs the word-jumble game screen. It builds a tabbed layout holding the letter lattice, the
 * rejected-word list and the solutions list, wires up the buttons, the banner and interstitial ads
 * and the shake sensor, and redraws those views whenever a GameCommand code or a dialog result
 * event arrives. The Game and GameTimer live in GameFragment, and the activity reads them under
 * the Game's monitor before pushing them into the views through updateScore, populateWordLists,
 * updateGameViews and updateButtons. overlaidDialogCount tracks dialogs shown over the board: menu
 * dialogs and the game-over dialog raise it, the dismissal handlers lower it, and resumeGame
 * restarts the timer only once the count is zero. gameHandler is bound to the activity in onCreate
 * and onResume and unbound in onPause and onDestroy.
 */
package au.com.pribetia.jumblee.game;

import ads.AdManager;
import ads.ExcludedCategories;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;

import app.jumble.AbstractAppActivity;
import app.jumble.CurrentJumble;

import app.dialog.AboutDialogFragment;
import app.dialog.BackgroundTask;
import app.dialog.CancelableConfirmDialog;
import app.dialog.ConfirmDialog;
import app.dialog.GameOverDialogFragment;
import app.dialog.HintDialogFragment;
import app.dialog.JumbleFragment;
import app.dialog.JumbleTask;
import app.dialog.ListDialogFragment;
import app.dialog.NotCancelableDialog;
import app.dialog.SimpleMessageDialog;
import app.dialog.ViewDialogFragment;
import app.dialog.WordConfirmDialog;
import app.dialog.WordMeaningFragment;
import app.dialog.WordRemoveDialog;
import app.dialog.WordUpdateNotice;
import app.dialog.WordUpdateTask;

import event.ConfirmEvent;
import event.GameOverEvent;
import event.GameResumeEvent;
import event.GameStopEvent;
import event.GameTimerEvent;
import event.HintRequestEvent;
import event.ScorePostEvent;
import event.MeaningEvent;
import event.ProductEvent;
import event.PurchaseEvent;
import events.JumbleLoadedEvent;
import event.WordActionEvent;

import dictionary.DictionaryComponent;

import app.game.ui.ClearLongClickListener;
import app.game.ui.DialogHelper;
import app.game.ui.GameActionRunnable;
import app.game.ui.GameButtonClickListener;
import app.game.ui.GameCommand;
import gameui.GameFragment;
import app.game.ui.GameHandler;
import app.game.ui.GameMenuClickListener;
import app.game.ui.GameSettings;
import app.dialog.MessageHandler;
import app.game.ui.InterstitialAdCallback;
import app.game.ui.InterstitialContentCallback;
import app.game.ui.RemovedLetter;
import app.game.ui.ShakeListener;

import info.PackageInfoHelper;

import prefs.AppPreferences;

import app.jumble.data.JumbleSnapshot;

import timer.GameTimer;

import wrapper.PreferenceWrapper;

import androidx.fragment.app.DialogFragment;

import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.widget.AnswerView;
import au.com.pribetia.jumblee.game.widget.CurrentWordView;
import au.com.pribetia.jumblee.game.widget.GameClockView;
import au.com.pribetia.jumblee.game.widget.GameScoreView;
import au.com.pribetia.jumblee.game.widget.LetterLattice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Executors;

/// Provides the user interface for the game
public final class GameActivity extends AbstractAppActivity {

    /// indicates how many dialogs are overlaid on the game screen and so the game timer should not be running
    public int overlaidDialogCount;

    /**
     * Assigned in onCreateOptionsMenu, so it is null until the options menu exists;
     * updateHintMenuItem checks for that.
     */
    public MenuItem hintMenuItem;
    /**
     * Enabled and shown by updateButtons and updateGameViews, depending on whether the game is
     * over or still in progress.
     */
    public Button submitButton, deleteButton, passButton, endGameButton, shuffleButton;

    /**
     * Holds three tabs added in onCreate: index 0 is the letter lattice, 1 the words view and 2
     * the solutions view. GameCommand codes 2 and 3 switch to tabs 0 and 2.
     */
    public TabHost tabHost;
    /**
     * Its text colour and its background alpha are both animated endlessly from onCreate.
     */
    public TextView alertTextView;
    public GameClockView gameClockView;
    public GameScoreView gameScoreView;

    /**
     * foundWordsView lists valid words against the possible count, wordsView lists rejected words,
     * and solutionsView lists the anagrams, or Game.allWords while a game is in progress.
     */
    public AnswerView foundWordsView, wordsView, solutionsView;
    public CurrentWordView currentWordView;
    public LetterLattice letterLattice;

    /**
     * Banner built in code rather than in the layout. It is loaded on each onResume, paused in
     * onPause and destroyed in onDestroy.
     */
    public AdView adView;
    public ViewGroup adContainer;
    /**
     * Not assigned in this class; adLoadCallback is what maybeShowInterstitialAd passes to
     * InterstitialAd.load. A non-null value blocks further loads and is shown in
     * onEvent(ScorePostEvent).
     */
    public InterstitialAd interstitialAd;
    /**
     * Epoch milliseconds of the last interstitial load or show; loads are skipped within 15,000 ms
     * of it. It is not saved, so it starts at 0 in each new activity instance.
     */
    public long lastFullScreenAdTime;
    /**
     * Guards every register and unregister call for shakeListener, so devices without an
     * accelerometer make no sensor calls.
     */
    public boolean hasAccelerometer;
    public ShakeListener shakeListener;

    public final Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Created lazily; read it through getDialogHelper rather than directly.
     */
    public DialogHelper dialogHelper;

    /**
     * Both callbacks are constructed with this activity.
     */
    public final InterstitialContentCallback adListener = new InterstitialContentCallback(this);
    public final InterstitialAdCallback adLoadCallback = new InterstitialAdCallback(this);

    /**
     * Runs on the main looper. Its activity field is set in onCreate and by attachActivity, and
     * cleared under the handler's own monitor in onPause and onDestroy.
     */
    public final GameHandler gameHandler = new GameHandler(Looper.getMainLooper());

    public PreferenceWrapper preferenceWrapper;

    /**
     * Picks which letter positions a hint reveals.
     */
    public final Random random = new Random();
    /**
     * Looked up by the tag "GameActivityFragment" before a new one is created, so a recreated
     * activity reuses the existing fragment and its Game and timer.
     */
    public GameFragment gameFragment;

    /**
     * Snapshot of the gameScreenDetailsHigh preference taken in onStop; onRestart compares it with
     * the current value.
     */
    public boolean screenDetailsHigh;

    /**
     * Indexed by the answerViewTextSize preference parsed as an int, so only "0", "1" and "2" map
     * to a size; any other value throws in onCreate.
     */
    public static final int[] answerTextSizes = {
        R.dimen.answer_text_size_low, R.dimen.answer_text_size_medium, R.dimen.answer_text_size_high
    };

    /**
     * Shows the end-game confirmation. If the fragment manager rejects it, the exception is
     * rethrown when all words were found, and otherwise message 3 is sent to gameHandler in its
     * place.
     */
    public static void showEndGameDialog(final GameActivity activity, final boolean allWordsFound) {
        // since dialog.show() can throw IllegalStateException
        try {
            new ConfirmDialog().show(activity.getSupportFragmentManager(), "GameEndConfirmationFragment");
        } catch (IllegalStateException e) {
            if (allWordsFound) {
                throw e;
            } else {
                activity.gameHandler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Shows the start-new-game dialog and gives the StartNewGameTaskFragment added in onCreate a
     * new JumbleTask to run. If the fragment manager refuses, the exception propagates when all
     * words were found, and otherwise message 2 goes to gameHandler.
     */
    public static void showStartNewGameDialog(
            final GameActivity activity, final boolean allWordsFound
    ) {
        // since dialog.show() can throw IllegalStateException
        try {
            new ViewDialogFragment().show(activity.getSupportFragmentManager(), "StartNewGameFragment");
            JumbleFragment fragment = (JumbleFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("StartNewGameTaskFragment");
            // The old task is replaced and the new one started under the fragment's monitor, the
            // same object the task is built with.
            synchronized (fragment) {
                fragment.task = new JumbleTask(fragment);
                fragment.task.execute();
            }
        } catch (IllegalStateException e) {
            if (allWordsFound) {
                throw e;
            } else {
                activity.gameHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Uses the content view id as the tab's content and, as a decimal string, as its tag; the
     * indicator is inflated fresh for each tab.
     */
    public void addTab(int tabId, int indicatorLayout) {
        final TabHost.TabSpec spec = tabHost.newTabSpec(Integer.toString(tabId));
        spec.setContent(tabId);
        spec.setIndicator(getLayoutInflater().inflate(indicatorLayout, null, false));
        tabHost.addTab(spec);
    }

    /// @see android.app.Activity#onCreate(Bundle)
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the handler to this activity before either GameActionRunnable thread below is
        // started.
        gameHandler.activity = this;

        // Each fragment is first looked up by tag so that recreation does not add duplicates.
        // commit() is asynchronous, so a fragment added here cannot be found by tag until its
        // transaction has run.
        gameFragment = (GameFragment) this.getSupportFragmentManager().findFragmentByTag("GameActivityFragment");
        if (gameFragment == null) {
            gameFragment = new GameFragment();
            getSupportFragmentManager().beginTransaction().add(gameFragment, "GameActivityFragment").commit();
        }

        if (getSupportFragmentManager().findFragmentByTag("StartNewGameTaskFragment") == null) {
            JumbleFragment startNewGameFragment = new JumbleFragment();
            getSupportFragmentManager().beginTransaction().add(startNewGameFragment, "StartNewGameTaskFragment").commit();
        }

        if (getSupportFragmentManager().findFragmentByTag("WordMeaningTaskFragment") == null) {
            final WordMeaningFragment wordMeaningFragment = new WordMeaningFragment();
            getSupportFragmentManager().beginTransaction().add(wordMeaningFragment, "WordMeaningTaskFragment").commit();
        }

        preferenceWrapper = new PreferenceWrapper(18, getAppPrefs());

        // Orientation is decided by comparing the display size. For example, 1080×1920 gives
        // portrait, while a square display counts as landscape.
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final boolean portrait = size.y > size.x;

        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
        // The portrait layout is used only in portrait with gameScreenDetailsHigh set (default
        // true); every other combination gets the landscape layout.
        if (portrait && prefs.getBoolean("gameScreenDetailsHigh", true)) {
            setContentView(R.layout.portrait_game_activity);
        } else {
            setContentView(R.layout.landscape_game_activity);
        }

        tabHost = findViewById(R.id.game_screen_tabhost);
        adContainer = findViewById(R.id.ad_container);

        // setup() has to run before addTab on a TabHost that is found by id rather than hosted by
        // a TabActivity.
        tabHost.setup();
        addTab(R.id.letter_lattice_group, R.layout.jumble_tab_indicator);
        addTab(R.id.words_view_group, R.layout.answers_tab_indicator);
        addTab(R.id.solutions_view_group, R.layout.solutions_tab_indicator);

        tabHost.setCurrentTab(0);

        // The adview_width integer resource picks the banner size: 2 gives FULL_BANNER, 3 gives
        // LEADERBOARD, and any other value gives BANNER.
        final AdSize banner = switch (
                getResources().getInteger(R.integer.adview_width)) {
                    case 2 -> AdSize.FULL_BANNER;
                    case 3 -> AdSize.LEADERBOARD;
                    default -> AdSize.BANNER;
        };
        adView = new AdView(this);
        adView.setAdSize(banner);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setVisibility(View.GONE);
        adContainer.addView(adView);

        letterLattice = findViewById(R.id.letter_lattice);

        endGameButton = findViewById(R.id.end_game_btn);
        passButton = findViewById(R.id.pass_btn);
        submitButton = findViewById(R.id.clear_btn);
        deleteButton = findViewById(R.id.submit_btn);
        currentWordView = findViewById(R.id.current_word_tv);
        gameClockView = findViewById(R.id.game_clock_tv);
        gameScoreView = findViewById(R.id.game_score_tv);
        shuffleButton = findViewById(R.id.shuffle_btn);

        foundWordsView = findViewById(R.id.found_words_view);
        wordsView = findViewById(R.id.words_view);
        solutionsView = findViewById(R.id.anagrams_view);

        alertTextView = findViewById(R.id.alert_tv);
        // The text colour cycles between red and yellow over 15 seconds, reversing each time and
        // repeating forever.
        final int[] alertColours = {
            getColor(R.color.red), getColor(R.color.yellow)
        };
        final ObjectAnimator animator = ObjectAnimator.ofInt(
                alertTextView, "textColor", alertColours
        );
        animator.setDuration(15_000);
        // ArgbEvaluator blends each colour channel separately; the default integer evaluator would
        // interpolate the packed ints and produce unrelated colours along the way.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();

        // Fades the background drawable's alpha from 255 (opaque) to 0 (transparent) over 5
        // seconds, then back, forever.
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(
                alertTextView.getBackground(), "alpha", 255, 0
        );
        alphaAnimator.setDuration(5_000);
        alphaAnimator.setEvaluator(new IntEvaluator());
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnimator.start();

        // GameActionRunnable code 1 runs on its own thread here; code 0 starts on another thread
        // at the end of onCreate.
        new Thread(new GameActionRunnable(this, 1)).start();

        // Each listener's integer code selects the action inside that listener class. A long press
        // on the delete button is handled separately by ClearLongClickListener.
        endGameButton.setOnClickListener(new GameMenuClickListener(this, 0));
        passButton.setOnClickListener(new GameButtonClickListener(this, 1));
        submitButton.setOnClickListener(new GameMenuClickListener(this, 1));
        deleteButton.setOnClickListener(new GameButtonClickListener(this, 2));
        deleteButton.setOnLongClickListener(new ClearLongClickListener(this));
        shuffleButton.setOnClickListener(new GameButtonClickListener(this, 3));

        letterLattice.setOnClickListener(new GameButtonClickListener(this, 0));

        // The size is stored as a string preference and parsed here; the default "0" selects
        // answer_text_size_low.
        final String answerTextSizeStr = prefs.getString(
                "answerViewTextSize", "0"
        );
        final int answerTextSizeIdx = Integer.parseInt(answerTextSizeStr);
        final int answerTextSizeDimension = answerTextSizes[answerTextSizeIdx];
        // The size is converted to pixels once and applied with COMPLEX_UNIT_PX, so the views do
        // not scale it a second time.
        final int textSizePixels = getResources().getDimensionPixelSize(answerTextSizeDimension);
        foundWordsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
        wordsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
        solutionsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);

        // Gives the interstitial roll and load a chance on every creation.
        maybeShowInterstitialAd();

        // The listener is built even without an accelerometer; hasAccelerometer only gates
        // registration in onResume and onPause.
        hasAccelerometer = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        shakeListener = new ShakeListener(this);

        new Thread(new GameActionRunnable(this, 0)).start();
    }

    /// Show the hint MenuItem only while the game is not over
    public void updateHintMenuItem() {
        // Does nothing until the menu exists. gameOver is read under the Game's monitor, the lock
        // every reader of it in this class takes.
        if (hintMenuItem != null) {
            final Game game = gameFragment.game;
            final boolean gameOver;
            synchronized (game) {
                gameOver = game.gameOver;
            }
            hintMenuItem.setVisible(!gameOver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // The superclass builds the menu; this only keeps the hint item so its visibility can be
        // toggled later.
        hintMenuItem = menu.findItem(R.id.hint);
        return result;
    }

    @Override
    public void onDestroy() {
        // Clears the handler's reference under the handler's monitor, the same lock used in
        // onPause.
        synchronized (gameHandler) {
            gameHandler.activity = null;
        }
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The hint item picks up to two random anagrams and masks most of each one's letters. It then
     * shows them in HintDialogFragment together with the remaining hint tokens. The four
     * informational items each pause the game and count an overlaid dialog.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.hint) {

            final SortedSet<String> anagrams = gameFragment.game.getAnagrams();
            final List<String> words = new ArrayList<>();
            words.addAll(anagrams);
            // Shuffling followed by taking the first entries gives a random choice without
            // repeats.
            Collections.shuffle(words);

            final List<String> hintWords = new ArrayList<>();
            // How many shall we show
            final int wordsToShow = 2;
            // With fewer than two anagrams, all of them are used; with none, the hint dialog gets
            // an empty list.
            if (words.size() < wordsToShow) {
                hintWords.addAll(words);
            } else {
                for (int i = 0; i < wordsToShow; i++) {
                    hintWords.add(words.get(i));
                }
            }

            for (int i = 0; i < hintWords.size(); i++) {
                final String fullWord = hintWords.get(i);

                // 1 based position of the key letter, or the first letter if the word lacks it
                int start = fullWord.indexOf(((JumbleeApplication) getApplication()).getGameState().specialLetter);
                if (start == -1) {
                    start = 1;
                } else {
                    start++;
                }
                // We only want some of the letters shown
                final int fractionToShow = 3;
                // Roughly a third of the letters plus one are revealed. For a 7-letter word, 7/3+1
                // = 3 positions are shown, one of which is always the start position.
                final int charsToShow = (fullWord.length() / fractionToShow) + 1;
                final Integer[] defaultVals = {start};
                // A TreeSet ignores repeated positions, so the loop keeps drawing until
                // charsToShow distinct positions exist. Since len/3+1 never exceeds len for len ≥
                // 1, the loop always ends.
                final SortedSet<Integer> charsInWord = new TreeSet<>();
                charsInWord.addAll(Arrays.asList(defaultVals));

                final int wordLen = fullWord.length();
                // Create a 1 based list of letters to show in the word
                while (charsInWord.size() < charsToShow) {
                    // nextInt(wordLen) returns 0..wordLen-1, shifted here to the 1-based range
                    // 1..wordLen.
                    final int nextChar = random.nextInt(wordLen) + 1;
                    charsInWord.add(nextChar);
                }
                final StringBuilder hintWordBuffer = new StringBuilder();
                // Worked example: "PLANETS" with positions {1,3,6} gives "P _ A _ _ T _ ". Every
                // character, shown or hidden, is followed by a space, so the hint ends with a
                // trailing space.
                for (int ch = 1; ch <= fullWord.length(); ch++) {
                    if (charsInWord.contains(ch)) {
                        // Show this char of the word
                        final char charToShow = fullWord.charAt(ch - 1);
                        hintWordBuffer.append(charToShow);
                    } else {
                        // Don't show this char of the word
                        hintWordBuffer.append('_');
                    }
                    hintWordBuffer.append(' ');
                }
                final String hintWord = hintWordBuffer.toString();
                Log.d("Lexathon", "fullWord='" + fullWord + "' hintWord='" + hintWord + "'");
                // Each raw word in the list is replaced in place by its masked, upper-cased form.
                hintWords.set(i, hintWord.toUpperCase(Locale.getDefault()));
            }

            // The count of hint tokens is kept in the nrBugFixes preference and read through
            // getNrBugFixes.
            final int hintTokensRemaining = getAppPrefs().getNrBugFixes();

            final Bundle bundle = new Bundle();
            // The cast holds because hintWords was created as an ArrayList.
            bundle.putStringArrayList("hintWords", (ArrayList<String>) hintWords);
            bundle.putInt("hintTokensRemaining", hintTokensRemaining);
            final HintDialogFragment hintFragment = new HintDialogFragment();
            hintFragment.setArguments(bundle);
            hintFragment.show(getSupportFragmentManager(), "HintFragment");

            return true;
        } else if (item.getItemId() == R.id.mi_how_to_play) {
            // The game is paused and overlaidDialogCount raised, so resumeGame will not restart
            // the timer until a matching onEvent handler below lowers it again.
            gameFragment.pause();
            incrementOverlaidDialogs();
            new NotCancelableDialog().show(getSupportFragmentManager(), "HowToPlayFragment");
            return true;
        } else if (item.getItemId() == R.id.action_show_eula) {
            gameFragment.pause();
            incrementOverlaidDialogs();
            CancelableConfirmDialog.newInstance(false).show(getSupportFragmentManager(), "EulaFragment");
            return true;
        } else if (item.getItemId() == R.id.mi_app_info) {
            gameFragment.pause();
            incrementOverlaidDialogs();
            new AboutDialogFragment().show(getSupportFragmentManager(), "Lexathon.AboutFragment");
            return true;
        } else if (item.getItemId() == R.id.mi_news) {
            gameFragment.pause();
            incrementOverlaidDialogs();
            new ListDialogFragment().show(getSupportFragmentManager(), "NewsFragment");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /// @see android.app.Activity#onPause()
    @Override
    public void onPause() {
        super.onPause();

        // Play stops before the handler is detached and the ad and sensor are released.
        gameFragment.pause();

        // Cleared under the same lock as in onDestroy. gameHandler.attachActivity in onResume binds the
        // handler to this activity again.
        synchronized (gameHandler) {
            ((MessageHandler) gameHandler).activity = null;
        }
        adView.pause();

        // Mirrors the registration in onResume for the same sensor.
        if (hasAccelerometer) {
            final SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.unregisterListener(
                    shakeListener, sm.getDefaultSensor(
                            Sensor.TYPE_ACCELEROMETER
                    )
            );
        }

    }

    /// @see android.app.Activity#onPrepareOptionsMenu(Menu)
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);
        // Re-evaluates the hint item's visibility each time the menu is about to be shown.
        updateHintMenuItem();
        return result;
    }

    /// @see android.app.Activity#onRestart()
    @Override
    public void onRestart() {
        super.onRestart();
        // Restart activity if user has changed relevant settings
        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
        // screenDetailsHigh was captured in onStop. If the preference changed while the activity
        // was stopped, a new GameActivity is started and this one finished, so that onCreate can
        // choose the other layout.
        if (screenDetailsHigh != prefs.getBoolean("gameScreenDetailsHigh", true)) {
            startActivity(new Intent(this, GameActivity.class));
            finish();
        }
    }

    /// @see android.app.Activity#onRestoreInstanceState(Bundle)
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the count so that dialogs recreated by the fragment manager keep the timer
        // paused; the default is 0.
        overlaidDialogCount = savedInstanceState.getInt("nr.overlaid.dialogs", 0);
    }

    /// @see android.app.Activity#onResume()
    @Override
    public void onResume() {
        super.onResume();

        final AdManager adManager = ((JumbleeApplication) getApplication()).adManager;
        // If the billing client is not ready, a connection is started; otherwise purchases are
        // queried straight away.
        if (!adManager.billingClient.isReady()) {
            Log.w("Lexathon", "#queryPurchases BillingClient is not ready - starting connection now");
            adManager.startConnection();
        } else {
            ((preferences.AppPreferences) adManager.purchaseQuery).queryPurchases();
        }

        final AdRequest.Builder adRequest = new AdRequest.Builder();
        // Each entry of ExcludedCategories.excludedSet is added as a keyword on the banner
        // request.
        for (final String excludedCategory : ExcludedCategories.excludedSet) {
            adRequest.addKeyword(excludedCategory);
        }
        adView.loadAd(adRequest.build());

        if (hasAccelerometer) {
            final SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            sm.registerListener(
                    shakeListener, sm.getDefaultSensor(
                            Sensor.TYPE_ACCELEROMETER
                    ), SensorManager.SENSOR_DELAY_GAME
            );
        }

        // The handler is reattached before resumeGame restarts the timer, matching the detach done
        // in onPause.
        gameHandler.attachActivity(this);

        resumeGame();
    }

    /// @see android.app.Activity#onSaveInstanceState(Bundle)
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Stored under the key that onRestoreInstanceState reads.
        outState.putInt("nr.overlaid.dialogs", overlaidDialogCount);

        super.onSaveInstanceState(outState);
    }

    /// @see android.app.Activity#onStart()
    @Override
    public void onStart() {
        super.onStart();

        // Redraws every view from the Game held in the fragment, so a restarted activity shows the
        // current state.
        updateScore();
        populateWordLists();
        updateGameViews();
        updateButtons();
        letterLattice.populateLattice(gameFragment.game);

        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
        final boolean useAlternateLetterLatticeColour = prefs.getBoolean(
            "useAlternateLetterLatticeColour", false
        );
        // The lattice colour preference is applied on every start, so a change made while the
        // activity was stopped takes effect.
        letterLattice.setLetterColours(useAlternateLetterLatticeColour);
    }

    /// @see android.app.Activity#onStop()
    @Override
    public void onStop() {
        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
        // Records the layout preference in effect now, for onRestart to compare against.
        screenDetailsHigh = prefs.getBoolean("gameScreenDetailsHigh", true);

        super.onStop();
    }

    /// Update the wordLists
    public void populateWordLists() {
        // isInProgress is read before the Game lock is taken. The sets are copied into lists
        // inside the lock, and the views are filled from those copies after it is released.
        final boolean gameInProgress = gameFragment.game.isInProgress();

        ArrayList<String> foundList, anagrams, rejectedList;
        int possibleCount;
        synchronized (gameFragment.game) {
            possibleCount = gameFragment.game.getPossibleCount();
            final SortedSet<String> foundWords = gameFragment.game.getValidWords();
            // While the game is running, the solutions view is filled from the static
            // Game.allWords; after that, from this game's anagrams.
            final SortedSet<String> anagramsSet = gameInProgress ? Game.allWords : gameFragment.game.getAnagrams();
            final SortedSet<String> rejectedWords = gameFragment.game.getRejectedWords();

            foundList = new ArrayList<>();
            anagrams = new ArrayList<>();
            rejectedList = new ArrayList<>();
            foundList.addAll(foundWords);
            anagrams.addAll(anagramsSet);
            rejectedList.addAll(rejectedWords);
        }
        foundWordsView.populateFoundWordsText(foundList, possibleCount, true);
        wordsView.populateWordsText(rejectedList, true);
        solutionsView.populateWordsText(anagrams, true);
    }

    /**
     * End Game is shown and enabled only once the game is over. Pass is shown and enabled, and
     * Shuffle and Submit are enabled, only while the game is in progress. INVISIBLE keeps each
     * button's layout space.
     */
    public void updateButtons() {
        final Game game = gameFragment.game;
        final boolean gameOver;
        synchronized (game) {
            gameOver = game.gameOver;
        }
        endGameButton.setEnabled(gameOver);
        endGameButton.setVisibility(gameOver ? View.VISIBLE : View.INVISIBLE);

        final boolean inProgress = gameFragment.game.isInProgress();
        passButton.setEnabled(inProgress);
        passButton.setVisibility(inProgress ? View.VISIBLE : View.INVISIBLE);
        shuffleButton.setEnabled(inProgress);
        submitButton.setEnabled(inProgress);
    }

    /// Update GameScoreView
    public void updateScore() {
        gameScoreView.setScore(gameFragment.game);
        // Untimed games blank the clock text instead of showing a time.
        if (gameFragment.game.getGameData().untimed) {
            gameClockView.setText("");
        }
    }

    /// Update the game views, current word, submit button, letter lattice
    public void updateGameViews() {
        currentWordView.populateText(gameFragment.game);
        final Game game = gameFragment.game;
        final boolean hasCurrentWord;
        // The answer length is read under the Game's monitor, like the other Game fields in this
        // class.
        synchronized (game) {
            hasCurrentWord = game.answer.length() > 0;
        }
        // Delete needs both a non-empty current word and a game in progress.
        deleteButton.setEnabled(hasCurrentWord && gameFragment.game.isInProgress());
        final boolean enabled = gameFragment.game.isInProgress();
        // Lattice letters accept taps only while the game is in progress.
        letterLattice.enableLetters(enabled);
    }

    /**
     * Every increment needs a matching decrement before resumeGame will restart the timer.
     */
    public void incrementOverlaidDialogs() {
        overlaidDialogCount++;
    }

    public void decrementOverlaidDialogs() {
        overlaidDialogCount--;
    }

    /**
     * Returns the application's GameSettings, which also plays the game sounds.
     */
    public GameSettings getSoundManager() {
        return ((JumbleeApplication) getApplication()).gameSettings;
    }

    /**
     * Synchronized so that lazy creation builds a single helper even if callers overlap.
     */
    public synchronized DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(this, getAppPrefs());
        }
        return dialogHelper;
    }

    /// Start a new game
    public void startGame() {
        // Dismisses any start-new-game dialog still showing and gives the interstitial a chance,
        // then loads the application's current jumble. If none is in play, End Game is enabled and
        // a no-jumbles message is shown.
        final DialogFragment dialogFragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("StartNewGameFragment");

        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        maybeShowInterstitialAd();

        final CurrentJumble jumble = ((JumbleeApplication) getApplication()).getGameState();
        if (jumble.inPlay) {
            gameFragment.game.loadGame(jumble, "", false);
            // The timer's duration is set to the jumble's remaining milliseconds before
            // startTimer, so a resumed jumble continues from where it stopped.
            gameFragment.timer.setDurationMillis(gameFragment.game.getGameData().getMillisRemaining());

            Log.i("Lexathon", "#startGame\n " + ((JumbleeApplication) gameFragment.application).getGameState() + "\n timer=" + gameFragment.timer);

            gameFragment.game.startTimer(gameFragment.timer);
        } else {
            endGameButton.setEnabled(true);
            new SimpleMessageDialog().show(getSupportFragmentManager(), "NoAvailableJumblesFragment");
        }
    }

    /**
     * Updates the views for each command code, then always hands the same code and payload to
     * handleGameEvent for sounds, dialogs and scoring.
     */
    public void onEventMainThread(final GameCommand command) {
        final Game game = command.game;
        final int gameEventWhat = command.code;
        final Object gameEventExtraInfo = command.payload;
        switch (gameEventWhat) {
            // Full refresh, returning to the lattice tab (index 0).
            case 2: {
                updateScore();
                populateWordLists();
                tabHost.setCurrentTab(0);
                updateGameViews();
                updateButtons();
                letterLattice.populateLattice(game);
                updateHintMenuItem();
                break;
            }
            // Shows the game's anagram list and switches to the solutions tab (index 2).
            case 3: {
                updateScore();
                solutionsView.populateWordsText(game.getAnagramList(), true);
                tabHost.setCurrentTab(2);
                updateGameViews();
                updateButtons();
                updateHintMenuItem();
                break;
            }
            // Redraws only the current word and enables Delete.
            case 4:
                currentWordView.populateText(game);
                deleteButton.setEnabled(true);
                break;
            // Codes 5 to 7 refresh the found words and the score. They then run a BackgroundTask
            // built from the game data on the application's single-thread executor, so those tasks
            // run one at a time in submission order.
            case 5:
            case 6:
            case 7: {
                Log.d("Lexathon", "Word accepted : " + gameEventExtraInfo);
                foundWordsView.populateFoundWordsText(
                    game.getValidWordList(), game.getPossibleCount(), false
                );
                updateScore();
                updateGameViews();

                final JumbleSnapshot gameData = new JumbleSnapshot(game.getGameData());
                final BackgroundTask task = new BackgroundTask(this, gameData);

                // The executor is created on first use
                final JumbleeApplication application = (JumbleeApplication) getApplication();
                // The executor is stored on the application and created lazily, so one executor is
                // shared by every activity instance.
                if (application.executor == null) {
                    application.executor = Executors.newSingleThreadExecutor();
                }
                task.executeOn(application.executor);
                break;
            }
            case 8: {
                Log.d("Lexathon", "Word rejected : " + gameEventExtraInfo);

                ArrayList<String> rejectedWordList;
                // The rejected words are copied under the Game lock before the view is filled
                // outside it.
                synchronized (game) {
                    SortedSet<String> rejectedWords = game.gameData.rejectedWords;
                    rejectedWordList = new ArrayList<>(rejectedWords);
                }

                wordsView.populateWordsText(rejectedWordList, false);
                updateGameViews();
                break;
            }
            case 9:
                Log.d("Lexathon", "Word rejected - already found : " + gameEventExtraInfo);
                updateGameViews();
                break;
            case 10:
                updateGameViews();
                break;
            case 11:
                // The payload must be an Integer; any other type throws ClassCastException here.
                final int timeRemaining = (Integer) gameEventExtraInfo;
                gameClockView.setTimeRemaining(timeRemaining);
                gameScoreView.setScore(gameFragment.game);
                break;
            // Zeroes the clock and refreshes the score, then calls finishGame with argument 3.
            case 12:
                gameClockView.setTimeRemaining(0);
                gameScoreView.setScore(gameFragment.game);
                gameFragment.finishGame(3);
                break;
            case 13: {
                letterLattice.populateLattice(game);
                break;
            }
            case 14: {
                currentWordView.populateText(game);
                // The payload is the RemovedLetter whose lattice letter is enabled again.
                final RemovedLetter removedLetter = (RemovedLetter) gameEventExtraInfo;
                letterLattice.enableLetter(removedLetter.isSpecialLetter, removedLetter.letter);
                break;
            }
            default:
                break;
        }

        // Runs for every code, including codes this switch ignores.
        handleGameEvent(game, gameEventWhat, gameEventExtraInfo);
    }

    /// Update activity when certain game event types are received
    public void handleGameEvent(
        final Game game, final int gameEventWhat, final Object gameEventExtraInfo
    ) {
        // Code 3 plays the completion sound, shows the game-over dialog and runs a BackgroundTask
        // on the word database with the snapshot. It then posts results to Play Games when signed
        // in, or shows a toast when signed out with auto sign-in enabled.
        switch (gameEventWhat) {
            case 3: {
                final JumbleSnapshot gameData = new JumbleSnapshot(game.getGameData());

                final GameSettings soundMgr = getSoundManager();
                soundMgr.playSound(soundMgr.soundGameComplete);

                GameOverDialogFragment.newInstance(
                    (JumbleeApplication) getApplication(), getAppPrefs(), gameData, false
                ).show(getSupportFragmentManager(), "CompleteGameFragment");
                new BackgroundTask(getWordDatabase(), gameData, 0).execute();

                final DictionaryComponent playGamesMgr = ((JumbleeApplication) getApplication()).getPlayGamesManager();
                // The sign-in check and all submissions run under the manager's monitor.
                synchronized (playGamesMgr) {
                    if (!playGamesMgr.isSignedIn()) {
                        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
                        if (prefs.getBoolean("autoSignInToPlayGames", true)) {
                            final String notSignedInStr = getString(R.string.notSignedInMessage);
                            Toast.makeText(this, notSignedInStr, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        final Context gamesContext = playGamesMgr.context;
                        // When the found count equals totalCount, five achievements are unlocked
                        // together.
                        if (gameData.foundWords.size() == gameData.totalCount) {
                            // Every word was found, so unlock the achievements
                            final AchievementsClient achievementsClient = PlayGames.getAchievementsClient(this);
                            achievementsClient.unlock(gamesContext.getString(R.string.achievement_4));
                            achievementsClient.unlock(gamesContext.getString(R.string.achievement_5));
                            achievementsClient.unlock(gamesContext.getString(R.string.achievement_2));
                            achievementsClient.unlock(gamesContext.getString(R.string.achievement_3));
                            achievementsClient.unlock(gamesContext.getString(R.string.achievement_1));
                        }

                        final LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(this);
                        // An untimed game (timerOff) posts only its percentage to the percent-best
                        // board. A timed game posts its score and its percentage to two other
                        // boards.
                        if (gameData.timerOff) {
                            final String percentBestLeaderboardId = gamesContext.getString(
                                R.string.leaderboard_percent_best
                            );
                            // percentFound is multiplied by 100 and truncated toward zero through
                            // int, so 0.876 would post 87.
                            final long percentage = (int)(gameData.percentFound * 100);
                            leaderboardsClient.submitScore(percentBestLeaderboardId, percentage);
                        } else {
                            final String bestScoreLeaderboardId = gamesContext.getString(
                                    R.string.leaderboard_best_score
                            );
                            // The score is truncated through int before it is widened to long.
                            final long score = (int)gameData.score;
                            leaderboardsClient.submitScore(bestScoreLeaderboardId, score);

                            final String percentActualLeaderboardId
                                = gamesContext.getString(
                                        R.string.leaderboard_percent_actual
                                    );
                            final long percentage = (int)(gameData.percentFound * 100);
                            leaderboardsClient.submitScore(percentActualLeaderboardId, percentage);
                        }
                    }
                }

                // The game-over dialog counts as overlaid, so resumeGame keeps the timer stopped
                // while it is up.
                incrementOverlaidDialogs();
                break;
            }

            case 5: {
                getDialogHelper().postEvent(gameEventWhat, gameEventExtraInfo);

                final GameSettings soundMgr = getSoundManager();
                soundMgr.playSound(soundMgr.soundWordAccepted);

                break;
            }
            // Awards two hint tokens by writing the stored count plus two back to nrBugFixes, then
            // shows the message and plays the sound.
            case 6: {
                final AppPreferences hintPrefs = getAppPrefs();
                hintPrefs.putInt(hintPrefs.getNrBugFixes() + 2, "nrBugFixes");

                getDialogHelper().postEvent(gameEventWhat, gameEventExtraInfo);

                final GameSettings soundMgr = getSoundManager();
                soundMgr.playSound(soundMgr.soundBugFixes);

                break;
            }
            case 7: {
                // all words found
                final AppPreferences hintPrefs = getAppPrefs();
                // Awards five hint tokens in the same way.
                hintPrefs.putInt(hintPrefs.getNrBugFixes() + 5, "nrBugFixes");

                getDialogHelper().postEvent(gameEventWhat, gameEventExtraInfo);

                final GameSettings soundMgr = getSoundManager();
                // The all-words-found sound is played through its own MediaPlayer, and only when
                // sound is enabled.
                if (soundMgr.soundEnabled) {
                    final AppPreferences soundPrefs = soundMgr.preferences;
                    final SharedPreferences sharedPrefs = soundPrefs.sharedPreferences;
                    int volume;
                    try {
                        // Reads the volume as an int. If it was stored with another type, the
                        // fallback retries the int, then stores the float form truncated (37.9
                        // becomes 37), and as a last resort stores 50 before reading again.
                        volume = sharedPrefs.getInt("soundEffectVolume", 50);
                    } catch (final ClassCastException e) {
                        // The volume was stored with another type, so store it again as an int
                        try {
                            sharedPrefs.getInt("soundEffectVolume", 50);
                        } catch (final ClassCastException e1) {
                            try {
                                soundPrefs.putInt((int) sharedPrefs.getFloat("soundEffectVolume", 50.0F), "soundEffectVolume");
                            } catch (final ClassCastException e2) {
                                soundPrefs.putInt(50, "soundEffectVolume");
                            }
                        }
                        volume = sharedPrefs.getInt("soundEffectVolume", 50);
                    }
                    // This is true for any nonzero volume, so only a volume of 0 skips the sound.
                    if (volume / 100.0F != 0.0F) {
                        // MediaPlayer.create returns null when it fails; a created player releases
                        // itself on completion or on error.
                        final MediaPlayer player = MediaPlayer.create(soundMgr.context, R.raw.all_words_found);
                        if (player == null) {
                            Log.w("Lexathon", "#playCheckWordSuccesAllWordsFound - could not create MediaPlayer");
                        } else {
                            player.setOnErrorListener((mp, what, extra) -> {
                                mp.release();
                                return true;
                            });
                            player.setOnCompletionListener(MediaPlayer::release);
                            player.start();
                        }
                    }
                }

                // The game is finished with argument 1 only after the reward, message and sound
                // are handled.
                gameFragment.finishGame(1);
                break;
            }
            case 8: {
                /// The submitted word has been rejected
                getDialogHelper().postEvent(gameEventWhat, gameEventExtraInfo);

                final GameSettings soundMgr = getSoundManager();
                // Plays the rejection sound after the message has been posted.
                soundMgr.playSound(soundMgr.soundWordRejected);

                break;
            }
            case 9: {
                /// The submitted word has already been found
                getDialogHelper().postEvent(gameEventWhat, gameEventExtraInfo);

                final GameSettings soundMgr = getSoundManager();
                // Plays the repeat sound for a word that was already found.
                soundMgr.playSound(soundMgr.soundRepeat);

                break;
            }
            default:
                break;
        }
    }

    /**
     * The count is lowered first, so resumeGame sees it. The positive button finishes the game
     * with argument 2; any other result resumes play and re-enables Pass.
     */
    public void onEvent(final ConfirmEvent event) {
        decrementOverlaidDialogs();
        if (event.resultCode == DialogInterface.BUTTON_POSITIVE) {
            gameFragment.finishGame(2);
        } else {
            resumeGame();
            passButton.setEnabled(true);
        }
    }

    /**
     * This handler and the four that follow all lower the overlaid count and then call resumeGame,
     * so the timer restarts only when the last overlaid dialog closes.
     */
    public void onEvent(final GameOverEvent event) {
        decrementOverlaidDialogs();
        resumeGame();
    }

    public void onEvent(final GameResumeEvent event) {
        decrementOverlaidDialogs();
        resumeGame();
    }

    public void onEvent(final GameStopEvent event) {
        decrementOverlaidDialogs();
        resumeGame();
    }

    public void onEvent(final GameTimerEvent event) {
        decrementOverlaidDialogs();
        resumeGame();
    }

    public void onEvent(final PurchaseEvent event) {
        decrementOverlaidDialogs();
        resumeGame();
    }

    /**
     * The positive button opens an add or remove confirmation, depending on event.addition. Any
     * other result pauses the game, counts an overlaid dialog and starts a meaning lookup on the
     * WordMeaningTaskFragment added in onCreate.
     */
    public void onEvent(final MeaningEvent event) {
        if (event.resultCode
            == DialogInterface.BUTTON_POSITIVE) {
            if (event.addition) {
                WordConfirmDialog.newInstance(event.word).show(
                    getSupportFragmentManager(), "DictionaryWordAdditionConfirmationFragment"
                );
            } else {
                WordRemoveDialog.newInstance(event.word).show(
                    getSupportFragmentManager(), "DictionaryWordRemovalConfirmationFragment"
                );
            }
        } else {
            incrementOverlaidDialogs();
            gameFragment.pause();
            ((WordMeaningFragment)
                    this.getSupportFragmentManager().findFragmentByTag("WordMeaningTaskFragment")).startLookup(event.word);
        }
    }

    public void onEvent(final WordActionEvent event) {
        // Only the positive button acts: WordUpdateTask mode 0 adds the word, mode 1 removes it,
        // and both run through a BackgroundTask that reports to a WordUpdateNotice.
        if (event.resultCode == DialogInterface.BUTTON_POSITIVE) {
            final String word = event.word;
            final boolean add = event.addition;
            final WordUpdateTask task;

            if (add) {
                task = new WordUpdateTask(this, word, 0);
            } else {
                task = new WordUpdateTask(this, word, 1);
            }

            final WordUpdateNotice callback = new WordUpdateNotice(this, add, word);
            new BackgroundTask(task, callback).execute();
        }
    }

    public void onEventMainThread(final ProductEvent productEvent) {
        // The positive button starts a purchase. Any other result offers a new game, passing false
        // so a refused dialog becomes handler message 2 instead of an exception.
        if (productEvent.resultCode == DialogInterface.BUTTON_POSITIVE) {
            ((JumbleeApplication) getApplication()).adManager.startPurchase(this);
        } else {
            showStartNewGameDialog(this, false);
        }
    }

    public void onEvent(final ScorePostEvent event) {
        // The snapshot is saved only when the event asks for it; the overlaid count is lowered
        // either way.
        if (event.save) {
            new BackgroundTask(this, event.snapshot, 1).execute();
        }

        decrementOverlaidDialogs();

        // The interstitial is skipped for the pro version. Showing one stamps lastFullScreenAdTime
        // and clears timeToShowFullScreenAd, ending the pending request set by
        // maybeShowInterstitialAd.
        if (((JumbleeApplication) getApplication()).getWordRepository().isProVersion()) {
            Log.d("Lexathon",
                "Not showing interstitial because they have purchased Pro version"
            );
        } else if (interstitialAd != null) {
            Log.d("Lexathon", "Showing interstitial");
            getDialogHelper().showMessage(R.string.snackbar_message_interstitial);
            interstitialAd.show(this);
            lastFullScreenAdTime = System.currentTimeMillis();
            getAppPrefs().putBoolean("timeToShowFullScreenAd", false);
        } else {
            Log.w("Lexathon", "Not showing interstitial because none is available");
        }
    }

    public void onEvent(final JumbleLoadedEvent event) {
        // Sends message 0 when the new jumble is loaded and 1 when the load was cancelled.
        gameHandler.sendEmptyMessage(event.success ? 0 : 1);
    }

    public void onEvent(final HintRequestEvent event) {
        final AppPreferences hintPrefs = getAppPrefs();
        // Spends one hint token by writing the stored count minus one back to nrBugFixes.
        hintPrefs.putInt(hintPrefs.getNrBugFixes() - 1, "nrBugFixes");
    }

    public void maybeShowInterstitialAd() {
        final SharedPreferences prefs = getAppPrefs().sharedPreferences;
        // The 25% roll only runs while the flag is clear. Once set, the flag stays true until an
        // interstitial is actually shown in onEvent(ScorePostEvent), so a failed or skipped
        // load keeps the request pending for later calls.
        if (!prefs.getBoolean("timeToShowFullScreenAd", false)
            && new Random().nextDouble() < 0.25) {
            getAppPrefs().putBoolean("timeToShowFullScreenAd", true);
        }

        // For example, if the last load was 10,000 ms ago, then 10,000 + 15,000 is still in the
        // future and the load is skipped. At 0, as in a new activity instance, this check never
        // blocks.
        final boolean timeSinceLastAdTooShort = lastFullScreenAdTime + 15_000L > System.currentTimeMillis();

        // A load starts only when the user is not on pro, the flag is set, no interstitial is held
        // and at least 15 s have passed. The timestamp is taken at load time, so calls within the
        // next 15 s start no further loads.
        if (!((JumbleeApplication) getApplication()).getWordRepository().isProVersion()
            && getAppPrefs().sharedPreferences.getBoolean("timeToShowFullScreenAd", false)
            && interstitialAd == null && !timeSinceLastAdTooShort) {
            // try to load an interstitialAd
            try {
                final AdRequest.Builder adRequest = new AdRequest.Builder();
                final String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
                InterstitialAd.load(this, interstitialAdUnitId, adRequest.build(), adLoadCallback);
                lastFullScreenAdTime = System.currentTimeMillis();
            } catch (final RuntimeException e) {
                // A runtime failure during the load is logged and otherwise ignored, leaving the
                // flag set for a later call.
                Log.w("Lexathon", "Could not load interstitial", e);
            }
        }
    }

    /**
     * Starts the timer only when no dialogs are overlaid, the game is not over and the game is
     * timed. timerRunning is set before timer.start, under the Game's monitor; in every other case
     * the method returns without changing anything.
     */
    public void resumeGame() {
        if (overlaidDialogCount == 0) {
            Log.i("Lexathon", "#resumeGame timer=" + gameFragment.timer);
            final Game game = gameFragment.game;
            final GameTimer timer = gameFragment.timer;
            synchronized (game) {
                if (!game.gameOver) {
                    if (game.gameData.untimed) {
                        Log.i("Lexathon", "#resumeGame - not resuming as game ot configured for timer");
                        return;
                    }
                    Log.i("Lexathon", "#resumeGame - starting timer");
                    game.timerRunning = true;
                    timer.start();
                    return;
                }
                Log.i("Lexathon", "#resumeGame - not resuming as game is over");
            }
        }
    }
}
