package app.game.ui;

import app.ads.ActivityAdLoader;
import app.ads.InitializeRunnable;
import app.ads.InitializationListener;
import app.ads.MobileAdsSettingManager;
import app.ads.AdsSettings;

import app.adsutil.AdLog;
import app.adsutil.ThreadPools;

import android.content.SharedPreferences;
import android.os.RemoteException;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.game.GameActivity;

import com.google.android.gms.internal.ads.D8;
import com.google.android.gms.internal.ads.cb;
import com.google.android.gms.internal.ads.e8;

/**
 * Runs one of four actions on the activity, chosen by action code.
 */
public final class GameActionRunnable implements Runnable {
    public final int action;
    public final GameActivity activity;

    public GameActionRunnable(GameActivity gameActivity, int i) {
        this.action = i;
        this.activity = gameActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        GameActivity gameActivity = this.activity;
        switch (i) {
            case 0:
                int[] textSizes = GameActivity.answerTextSizes;
                MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
                synchronized (manager.lock) {
                    // The check and set happen under one lock, so only the first call initializes;
                    // later calls return.
                    if (manager.initializing) {
                        return;
                    }
                    if (manager.initialized) {
                        return;
                    }
                    manager.initializing = true;
                }
                synchronized (manager.stateLock) {
                    try {
                        manager.ensureRemote(gameActivity);
                        manager.remote.setInitializationListener(new InitializationListener(0, manager));
                        manager.remote.registerAdapter(new cb());
                    } catch (RemoteException e) {
                        AdLog.error("MobileAdsSettingManager initialization failed", e);
                    }
                    e8.a(gameActivity);
                    // Both flags must be true to initialize on the primary executor. Otherwise the
                    // secondary executor is tried under the same rule, and failing both it runs on
                    // this thread.
                    if (((Boolean) D8.a.s()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(e8.rb)).booleanValue()) {
                        AdLog.debug("Initializing on bg thread");
                        ThreadPools.primaryExecutor.execute(new InitializeRunnable(manager, 0));
                    } else if (((Boolean) D8.b.s()).booleanValue() && ((Boolean) AdsSettings.instance.flags.get(e8.rb)).booleanValue()) {
                        ThreadPools.secondaryExecutor.execute(new InitializeRunnable(manager, 1));
                    } else {
                        AdLog.debug("Initializing on calling thread");
                        manager.initializeOnCallingThread();
                    }
                    new ActivityAdLoader(gameActivity);
                    new ActivityAdLoader(gameActivity);
                    new ActivityAdLoader(gameActivity);
                }
                return;
            case 1:
                // Pro users see the alert text unless "showLexathonProBanner" is off, in which
                // case both views are hidden. Everyone else gets the ad view.
                if (((JumbleeApplication) gameActivity.getApplication()).getWordRepository().isProVersion()) {
                    if (((SharedPreferences) gameActivity.getAppPrefs().sharedPreferences).getBoolean("showLexathonProBanner", true)) {
                        // The visibility changes run as actions 2 and 3, posted to the main
                        // handler.
                        gameActivity.mainHandler.post(new GameActionRunnable(gameActivity, 2));
                        return;
                    } else {
                        // 4 is INVISIBLE and keeps the layout space; 8 is GONE and frees it.
                        gameActivity.alertTextView.setVisibility(4);
                        gameActivity.adView.setVisibility(8);
                        return;
                    }
                }
                gameActivity.mainHandler.post(new GameActionRunnable(gameActivity, 3));
                return;
            case 2:
                gameActivity.alertTextView.setVisibility(0);
                gameActivity.adView.setVisibility(8);
                return;
            default:
                gameActivity.alertTextView.setVisibility(8);
                gameActivity.adView.setVisibility(0);
                return;
        }
    }
}
