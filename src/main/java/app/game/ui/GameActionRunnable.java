/*
 * Runs one of four UI actions picked by code: 0 initialises the mobile ads SDK, 1 chooses the
 * banner layout, and 2 or any other code applies that layout to the alert text and ad views. Code
 * 1 does no view work itself; it posts the chosen follow-up to the activity's main handler.
 */
package app.game.ui;

import android.view.View;

import au.com.pribetia.jumblee.JumbleeApplication;
import au.com.pribetia.jumblee.game.GameActivity;

import com.google.android.gms.ads.MobileAds;

public final class GameActionRunnable implements Runnable {
    public final int action;
    public final GameActivity activity;

    public GameActionRunnable(GameActivity gameActivity, int action) {
        this.action = action;
        this.activity = gameActivity;
    }

    @Override
    public final void run() {
        GameActivity gameActivity = this.activity;
        switch (this.action) {
            case 0:
                MobileAds.initialize(gameActivity);
                return;
            case 1:
                // Pro users see the alert text unless the banner preference (default true) is off,
                // in which case both views hide; other users get code 3, which shows the ad.
                if (((JumbleeApplication) gameActivity.getApplication()).getWordRepository().isProVersion()) {
                    if (gameActivity.getAppPrefs().sharedPreferences.getBoolean("showLexathonProBanner", true)) {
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
                // Reached by code 3: hides the alert and shows the ad.
                gameActivity.alertTextView.setVisibility(View.GONE);
                gameActivity.adView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
