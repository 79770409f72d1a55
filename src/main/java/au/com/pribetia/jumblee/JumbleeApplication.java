/*
 * Shared app-wide objects live in public fields, and several are built lazily by synchronized
 * getters so that each is created once and cached. Game state is loaded from the word repository,
 * so the first call to getGameState also opens the database. onCreate registers for EventBus
 * events and fills in preference defaults. It then moves stored preferences up to version 2,
 * builds the game settings, starts a background thread, creates the news notification channel, and
 * sets up ads, Play Games and text-to-speech. The two onEvent handlers speak a requested word once
 * speech is ready and choose between an update notice, a news notice or none.
 */
package au.com.pribetia.jumblee;

import de.greenrobot.event.EventBus;

import ads.AdManager;
import article.ArticleClickListener;
import app.jumble.data.JumbleeDatabaseHelper;
import app.jumble.data.JumbleeRepository;
import dictionary.DictionaryComponent;
import events.SpokenWordEvent;
import flags.RuntimeFlags;
import game.GameController;
import app.game.ui.GameSettings;
import info.PackageInfoHelper;
import app.jumble.CurrentJumble;
import app.jumble.SpeechInitListener;
import au.com.pribetia.jumblee.newsfeed.NewsFeedUpdatedEvent;
import news.NewsNotifier;
import prefs.AppPreferences;
import purchases.PurchaseDatabaseHelper;
import speech.SpeechController;
import tasks.BackgroundTask;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.android.gms.games.PlayGamesSdk;
import androidx.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.work.Configuration;

import java.util.concurrent.ExecutorService;

public final class JumbleeApplication extends Application implements Configuration.Provider {

    /**
     * Created at the end of onCreate; this class only reads speechEngineInitialised, and a
     * spoken-word request that arrives while it is false is dropped.
     */
    public TextToSpeech ttsEngine;

    public boolean speechEngineInitialised;

    public AppPreferences preferences;

    public CurrentJumble gameState;

    public DictionaryComponent playGamesManager;

    public AdManager adManager;

    public JumbleeRepository wordDatabase;

    public GameSettings gameSettings;

    public ArticleClickListener wordRepository;

    public SpeechController speechController;

    public GameController gameController;

    public ExecutorService executor;

    /**
     * Uses the same monitor as getGameState; setting null makes the next getGameState reload the
     * jumble from the repository.
     */
    public final synchronized void setGameState(final CurrentJumble gameState) {
        this.gameState = gameState;
    }

    /**
     * The first call opens a writable database through the helper and wraps it; synchronization
     * keeps two threads from creating two repositories.
     */
    public final synchronized JumbleeRepository getWordDatabase() {
        if (wordDatabase == null) {
            final JumbleeDatabaseHelper helper = new JumbleeDatabaseHelper(this);
            wordDatabase = new JumbleeRepository(helper.getWritableDatabase());
        }

        return wordDatabase;
    }

    public final synchronized AppPreferences getPreferences() {
        if (preferences == null) {
            preferences = new AppPreferences(this);
        }
        return preferences;
    }

    /**
     * Calls getWordDatabase inside this synchronized method, which is allowed because the monitor
     * is reentrant; the result is cached until setGameState replaces it.
     */
    public final synchronized CurrentJumble getGameState() {
        if (gameState == null) {
            gameState = getWordDatabase().loadCurrentJumble();
        }
        return gameState;
    }

    public final synchronized DictionaryComponent getPlayGamesManager() {
        if (playGamesManager == null) {
            playGamesManager = new DictionaryComponent(this);
        }
        return playGamesManager;
    }

    /**
     * Opened through PurchaseDatabaseHelper on the first call and cached afterwards.
     */
    public final synchronized ArticleClickListener getWordRepository() {
        if (wordRepository == null) {
            wordRepository = PurchaseDatabaseHelper.openPurchaseDatabase(this);
        }
        return wordRepository;
    }

    @Override
    public final synchronized void onCreate() {
        // Loads the AsyncTask class before anything else uses it
        try {
            // Any failure here is swallowed, so startup goes on whether or not the class loads.
            Class.forName("android.os.AsyncTask");
        } catch (final Throwable ignore) {
        }

        Log.i("Lexathon", "Uncaught Exceptions are handled by Firebase Crashlytics : " + Thread.getDefaultUncaughtExceptionHandler());

        // Registration lets the onEvent methods below receive posted events for the life of the
        // process.
        EventBus.getDefault().register(this);

        // With readAgain set to true, these four resources are read on every launch, but only keys
        // that have no stored value get defaults, so user choices are kept.
        PreferenceManager.setDefaultValues(this, R.xml.localewordgroup, true);
        PreferenceManager.setDefaultValues(this, R.xml.languagegroup1, true);
        PreferenceManager.setDefaultValues(this, R.xml.languagegroup2, true);
        PreferenceManager.setDefaultValues(this, R.xml.languagegroup3, true);

        RuntimeFlags.enabled = true;

        super.onCreate();

        final PackageInfoHelper helper = new PackageInfoHelper(this);
        Log.i("Lexathon", "Version=" + helper.getPackageInfo().versionName);

        final AppPreferences preferences = getPreferences();
        final SharedPreferences sharedPreferences = preferences.sharedPreferences;
        // A missing version reads as 0. Each step runs only when the stored version is below its
        // number, and version 2 is then written, so every step runs once per install. For example,
        // a stored 1 skips the sound step, adds 50 bug fixes and stores 2.
        final int preferencesVersion = sharedPreferences.getInt("preferencesVersion", 0);
        if (preferencesVersion < 1) {
            final boolean isSoundEffectOn = sharedPreferences.getBoolean("soundEffectOn", true);
            if (!isSoundEffectOn) {
                preferences.putBoolean("soundEffectOn", true);
                preferences.putInt(0, "soundEffectVolume");
            }
        }

        if (preferencesVersion < 2) {
            // Adds 50 to whatever count is stored, for example 7 becomes 57.
            final int lastBugFixes = preferences.getNrBugFixes();
            preferences.putInt(lastBugFixes + 50, "nrBugFixes");
        }

        // Written after both steps, so the new version is stored only once the migrations above
        // have run.
        if (preferencesVersion < 2) {
            preferences.putInt(2, "preferencesVersion");
        }

        // The settings start inactive at index 0 before init reads the preferences.
        final GameSettings gameSettings = new GameSettings();
        gameSettings.active = false;
        gameSettings.index = 0;
        gameSettings.init(this, preferences);
        this.gameSettings = gameSettings;

        // Runs alongside the rest of onCreate on its own thread, with argument 23 and this
        // application.
        final Thread backgroundThread = new Thread(new BackgroundTask(23, this));
        backgroundThread.start();

        // Notification channels exist only from API 26. Creating one again with an existing ID on
        // a later launch keeps the channel and the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager mNotificationManager =
                    getSystemService(NotificationManager.class);
            // The user-visible name of the channel.
            final String name = getString(R.string.channel_name);
            final NotificationChannel mChannel = new NotificationChannel(NewsNotifier.CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);

            // Register the channel with the system.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        adManager = new AdManager(this);
        PlayGamesSdk.initialize(this);

        // Text-to-speech starts asynchronously; the listener is given this application and is
        // called once the engine is ready.
        ttsEngine = new TextToSpeech(this, new SpeechInitListener(this));
    }

    /** WorkManager starts on demand with its default settings. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so the newest word is spoken at once; the word
     * also serves as the utterance ID.
     */
    public void onEvent(final SpokenWordEvent e) {
        Log.d("Lexathon", "onEvent(UserRequestedSpokenWord e) speechEngineInitialised=" + speechEngineInitialised);
        if (speechEngineInitialised) {
            final String wordGiven = e.word;
            ttsEngine.speak(wordGiven, TextToSpeech.QUEUE_FLUSH, null, wordGiven);
        }
    }

    public void onEvent(final NewsFeedUpdatedEvent event) {
        final AppPreferences appPreferences = getPreferences();
        final PackageInfoHelper packageInfoHelper = new PackageInfoHelper(this);
        final PackageInfo packageInfo = packageInfoHelper.getPackageInfo();
        final SharedPreferences sharedPreferences = appPreferences.sharedPreferences;

        // With no stored latest version the default 0 compares as not newer, so no update notice
        // appears.
        final boolean newVersionAvailable = sharedPreferences.getInt("latestVersionCode", 0) > packageInfo.versionCode;

        final long time = sharedPreferences.getLong("nextUpdateNagTime", 0L);
        // A nag time that was never stored defaults to 0, which counts as expired.
        final boolean nagWaitExpired = time <= System.currentTimeMillis();

        // News counts as unread when the last retrieved item's timestamp is later than the last
        // item read.
        final boolean newsPublishedSinceLastViewed =
                sharedPreferences.getLong("dateLastNewsItemRead", 0L) < sharedPreferences.getLong("dateLastNewsItemRetrieved", 0L);

        Log.d("Lexathon", "NewsFeedReader " + "prefs#latestVersionCode=" + sharedPreferences.getInt("latestVersionCode", 0) +
                " versionCode=" + packageInfo.versionCode + " newVersionAvailable=" + newVersionAvailable +
                " nagWaitExpired=" + nagWaitExpired + " newsPublishedSinceLastViewed=" + newsPublishedSinceLastViewed);
        // The update notice takes priority over news. After it is shown the next nag is pushed
        // back 3 × 24 × 3600 × 1000 = 259,200,000 ms, which is three days.
        if (newVersionAvailable && nagWaitExpired) {
            Log.d("Lexathon", "NewsFeedReader showing notification about game update");
            NewsNotifier.show(this, true);
            appPreferences.putLong("nextUpdateNagTime", System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        } else if (newsPublishedSinceLastViewed) {
            Log.d("Lexathon", "NewsFeedReader showing notification about standard news");
            NewsNotifier.show(this, false);
        } else {
            Log.d("Lexathon", "NewsFeedReader not showing any notification");
        }
    }
}
