package app.game.ui;

import android.content.SharedPreferences;
import android.view.View;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.game.GameActivity;

import com.google.android.gms.ads.MobileAds;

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
                MobileAds.initialize(gameActivity);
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
                        // INVISIBLE keeps the layout space; GONE frees it. Views change on the main
                        // thread only.
                        gameActivity.mainHandler.post(() -> {
                            gameActivity.alertTextView.setVisibility(View.INVISIBLE);
                            gameActivity.adView.setVisibility(View.GONE);
                        });
                        return;
                    }
                }
                gameActivity.mainHandler.post(new GameActionRunnable(gameActivity, 3));
                return;
            case 2:
                gameActivity.alertTextView.setVisibility(View.VISIBLE);
                gameActivity.adView.setVisibility(View.GONE);
                return;
            default:
                gameActivity.alertTextView.setVisibility(View.GONE);
                gameActivity.adView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
