package app.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import task.TaskBase;

import app.jumble.data.JumbleeRepository;
import app.jumble.data.JumbleSnapshot;

import app.splash.SplashFragment;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.GameActivity;
import au.com.pribetia.jumblee.jumblefinder.JumbleFinderService;
import au.com.pribetia.jumblee.newsfeed.NewsFeedReader;

import java.util.Date;

import prefs.AppPreferences;

import app.logging.Logger;
import info.PackageInfoHelper;

/**
 * A {@link TaskBase} subclass running one of several background jobs, selected by {@link #type}.
 *
 */
public final class BackgroundTask extends TaskBase {

    /**
     * The meaning of owner and payload depends on type. Type 0 takes a JumbleeRepository and a
     * snapshot, 1 an Activity and a snapshot, and 2 a Runnable and a callback. Type 3 takes a
     * GameActivity and a snapshot, and 4 an Activity and a SplashFragment. Any type outside 0 to 3
     * runs the splash initialisation.
     */
    public final Object owner;
    public final Object payload;
    public final int type;

    /**
     * Constructor for saving (type 0) or sharing (type 1) a game result.
     *
     * @param owner    the {@link JumbleeRepository} (type 0) or {@link Activity} (type 1) running this task.
     * @param snapshot the finished jumble
     * @param type     the job to run
     */
    public BackgroundTask(final Object owner, final JumbleSnapshot snapshot, final int type) {
        // Only 0 or 1 fit this constructor's arguments; other types would cast owner or payload to
        // the wrong class.
        super(4);
        this.type = type;
        this.owner = owner;
        this.payload = snapshot;
    }

    /**
     * Constructor.
     *
     * @param owner    reference to the {@link GameActivity} running this task.
     * @param snapshot the jumble to update
     */
    public BackgroundTask(final GameActivity owner, final JumbleSnapshot snapshot) {
        super(4);
        this.type = 3;
        this.owner = owner;
        this.payload = snapshot;
    }

    /**
     * Constructor.
     *
     * @param splashFragment reference to the {@link SplashFragment} running this task.
     * @param activity       the activity hosting the fragment
     */
    public BackgroundTask(final SplashFragment splashFragment, final FragmentActivity activity) {
        super(4);
        this.type = 4;
        this.payload = splashFragment;
        // The Activity owner is cast at version-check time to read the package info.
        this.owner = activity;
    }

    /**
     * Constructor.
     *
     * @param runnable the runnable object whose run method will execute on a background thread
     * @param callback the callback object to execute once the runnable is complete
     */
    public BackgroundTask(final Runnable runnable, final WordUpdateNotice callback) {
        super(4);
        this.type = 2;
        this.owner = runnable;
        this.payload = callback;
    }

    /**
     * Replaces the stored jumble with a game score row for the finished snapshot.
     */
    private void saveScore() {
        final JumbleeRepository repository = (JumbleeRepository) owner;
        final JumbleSnapshot snapshot = (JumbleSnapshot) payload;
        // Locking the repository keeps concurrent saves from interleaving. The delete and the
        // insert commit together, and endTransaction rolls both back if setTransactionSuccessful
        // was not reached.
        synchronized (repository) {
            final long time = new Date().getTime();
            repository.database.beginTransaction();
            try {
                final int noTimer = snapshot.timerOff ? 1 : 0;
                repository.database.delete("jumblee", "_id = ?", new String[]{snapshot.jumbleId});
                final ContentValues values = new ContentValues();
                values.put("date_completed", Long.valueOf(time));
                values.put("nr_found_words", Integer.valueOf(snapshot.foundCount));
                values.put("nr_possible_words", Integer.valueOf(snapshot.totalCount));
                values.put("millis_taken", Long.valueOf(snapshot.millisTaken));
                values.put("millis_remaining", Long.valueOf(snapshot.millisRemaining));
                values.put("words_per_minute", Double.valueOf(snapshot.wordsPerMinute));
                values.put("percentage_words_found", Double.valueOf(snapshot.percentFound));
                values.put("score", Double.valueOf(snapshot.score));
                // Timed games are flagged for posting score and percentage, and untimed games for
                // untimed percentage. Words per minute is never flagged.
                values.put("post_global_score", Integer.valueOf(!snapshot.timerOff ? 1 : 0));
                values.put("post_global_percentage", Integer.valueOf(!snapshot.timerOff ? 1 : 0));
                values.put("post_global_words_per_minute", Integer.valueOf(0));
                values.put("post_global_untimed_percentage", Integer.valueOf(snapshot.timerOff ? 1 : 0));
                values.put("no_game_timer", Integer.valueOf(noTimer));
                repository.database.insert("gamescore", "date_completed", values);
                repository.database.setTransactionSuccessful();
            } finally {
                repository.database.endTransaction();
            }
        }
    }

    @Override
    public void prepareTask() {
        switch (this.type) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                Log.d("Lexathon", "SplashFrag#initialiseApp onPreExecute");
                break;
        }
    }

    @Override
    public void runInBackground() {
        switch (this.type) {
            case 0:
                saveScore();
                break;

            case 1:
                // Craft the body message of the email.
                final Activity activity = (Activity) owner;
                String subject, body;
                final StringBuilder msg;
                subject = activity.getString(R.string.email_subject);
                msg = new StringBuilder();

                final JumbleSnapshot snapshot = (JumbleSnapshot) payload;

                // Craft a subject and message which fits the game result
                if (snapshot.foundCount == 0) {
                    msg.append(activity.getString(R.string.email_new_game));
                    msg.append("\nhttp://wordgame.example/");
                } else if (snapshot.timerOff) {
                    // Lexathon ranks for untimed games.
                    final String rank;
                    if (snapshot.percentFound == 0) {
                        rank = activity.getString(R.string.none);
                    } else {
                        final String[] wordRanks =
                                activity.getResources().getStringArray(R.array.word_percent_ranks);
                        // Same banding as the game-over dialog: percent / 100 times the number of
                        // ranks, truncated and clamped to the last index.
                        int winnerSegment = (int) (snapshot.percentFound / 100
                                * wordRanks.length);
                        if (winnerSegment >= wordRanks.length) {
                            winnerSegment = wordRanks.length - 1;
                        }
                        rank = wordRanks[winnerSegment];
                    }
                    body = activity.getString(R.string.lexathon_percentage, snapshot.foundCount,
                            snapshot.totalCount, snapshot.percentFound, rank);
                    msg.append(body);
                    msg.append("\nhttp://wordgame.example/");
                } else {
                    // Lexathon ranks for timed games.
                    final String rank;
                    if (snapshot.score == 0) {
                        rank = activity.getString(R.string.none);
                    } else {
                        final String[] wordRanks =
                                activity.getResources().getStringArray(R.array.word_percent_ranks);
                        // The cast applies before the division, so each rank spans 40 points of
                        // the truncated score.
                        int winnerSegment = (int) snapshot.score / 40;
                        if (winnerSegment >= wordRanks.length) {
                            winnerSegment = wordRanks.length - 1;
                        }
                        rank = wordRanks[winnerSegment];
                    }

                    body = activity.getString(R.string.lexathon, snapshot.score,
                            snapshot.foundCount, snapshot.totalCount, snapshot.percentFound,
                            snapshot.wordsPerMinute, rank, "http://wordgame.example/");
                    msg.append(body);
                }

                // Construct an Intent as normal
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, msg.toString()); // Add the message
                // The intent does not have a URI, so declare the "text/plain" MIME type
                emailIntent.setType("text/plain");

                // Launch the Intent using the CreateChooser dialog
                activity.startActivity(Intent.createChooser(emailIntent,
                        activity.getString(R.string.title_send_email)));
                break;

            case 2:
                // Runs the dictionary modification.
                Logger.getInstance().log("GameActivity#modifyDictionary #doInBackground()");
                ((Runnable) owner).run();
                break;

            case 3:
                // Update the database with the new game result
                ((GameActivity) owner).getWordDatabase().updateJumble((JumbleSnapshot) payload);
                break;

            default:
                Log.d("Lexathon", "SplashFrag#initialiseApp doInBackground start");
                final SplashFragment splashFragment = (SplashFragment) payload;
                final JumbleeApplication app = (JumbleeApplication) splashFragment.application;
                // Locking the application serialises access to gameState while it is loaded.
                synchronized (app) {
                    // Load the game state from the internal database
                    app.gameState = app.getWordDatabase().loadCurrentJumble();
                }
                final Context context = ((JumbleeApplication) splashFragment.application).getApplicationContext();

                // The news feed is checked at most once a day.
                final long millis = ((JumbleeApplication) context).getPreferences().sharedPreferences
                        .getLong("dateLastNewsFeedCheck", 0L) + DateUtils.DAY_IN_MILLIS - System.currentTimeMillis();
                final boolean timeToCheck = millis < 0L;
                Log.d("Lexathon", "NewsFeedReader timeToCheck=" + timeToCheck + " millisTillNextCheck="
                        + millis);
                if (timeToCheck) {
                    // Submit a one shot work request for the news feed reader
                    final Data inputData = new Data.Builder().putBoolean("runningInBackground", false).build();
                    final OneTimeWorkRequest checkRequest = new OneTimeWorkRequest.Builder(NewsFeedReader.class).setInputData(inputData).build();
                    WorkManager.getInstance(context).enqueue(checkRequest);
                }

                // Set the date of first start flag
                final AppPreferences settings = splashFragment.getSettings();
                final SharedPreferences.Editor editor = settings.sharedPreferences.edit();
                // A stored value of 0 means unset, so the first-start date is written only once.
                if (settings.sharedPreferences.getLong("dateFirstStarted", 0L) == 0L) {
                    editor.putLong("dateFirstStarted", System.currentTimeMillis());
                }

                // The first rating request is scheduled 14 days after first start.
                if (settings.sharedPreferences.getLong("dateRateMeNextRequested", 0L) == 0L) {
                    editor.putLong("dateRateMeNextRequested", System.currentTimeMillis()
                            + DateUtils.DAY_IN_MILLIS * 14L);
                }
                // apply writes both values asynchronously.
                editor.apply();

                // Update flags in response to versions increasing
                final int currentVersion = new PackageInfoHelper(((Activity) owner)).getPackageInfo().versionCode;
                // Migrations run only when the version code rises. A fresh install reads 0, so
                // every step runs. lastVersionStarted is written last, so later launches skip the
                // whole block.
                if (splashFragment.getSettings().sharedPreferences
                        .getInt("lastVersionStarted", 0) < currentVersion) {
                    final int lastVersion = splashFragment.getSettings().sharedPreferences
                            .getInt("lastVersionStarted", 0);
                    final AppPreferences appSettings = app.getPreferences();

                    // The sound effect volume may have been stored as a float.
                    if (lastVersion <= 2171) {
                        final SharedPreferences sp = appSettings.sharedPreferences;
                        // getInt throws ClassCastException if the value was stored as a float. The
                        // float is then truncated to an int, and a value of any other type is
                        // reset to 50.
                        try {
                            sp.getInt("soundEffectVolume", 50);
                        } catch (ClassCastException e) {
                            try {
                                appSettings.putInt((int) sp.getFloat("soundEffectVolume", 50.0F), "soundEffectVolume");
                            } catch (ClassCastException e1) {
                                appSettings.putInt(50, "soundEffectVolume");
                            }
                        }
                    }

                    if (lastVersion <= 2011006) {
                        final int sdk = Build.VERSION.SDK_INT;
                        // This disables image messages on API 29 and 30 for upgrades from that
                        // version or earlier.
                        if (sdk == Build.VERSION_CODES.Q || sdk == Build.VERSION_CODES.R) {
                            appSettings.putBoolean("showImageMessages", false);
                        }
                    }

                    if (lastVersion <= 2011007 && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        appSettings.putBoolean("showImageMessages", false);
                    }
                    appSettings.putInt(currentVersion, "lastVersionStarted");
                }

                // Start JumbleFinder service
                try {
                    // From API 26, startService throws IllegalStateException while the app is in
                    // the background. The service is then skipped until the next run.
                    app.startService(new Intent(app, JumbleFinderService.class));
                } catch (IllegalStateException se) {
                    // Services cannot be started while the app is in the background.
                    Log.w("Lexathon","SplashFrag#initialiseApp not starting JumbleFinder Service now"
                                    + " - app is in background",
                            se);
                }
                Log.d("Lexathon","SplashFrag#initialiseApp doInBackground finish");
        }
    }

    @Override
    public void finishTask() {
        // Types 2 and 4 need main-thread follow-up: the callback runs for 2, and message 0 to the
        // splash handler for any other type.
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                Logger.getInstance().log("GameActivity#modifyDictionary #onPostExecute()");

                ((WordUpdateNotice) payload).run();
                break;
            case 3:
                break;
            default:
                Log.d("Lexathon","SplashFrag#initialiseApp postExecute");
                ((SplashFragment) payload).handler
                        .sendEmptyMessage(0);
        }
    }
}
