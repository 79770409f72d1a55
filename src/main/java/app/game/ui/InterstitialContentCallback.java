/*
 * Clears the game activity's interstitialAd field when the full-screen ad is dismissed or fails to
 * show, so the activity never keeps an ad that has already been used.
 */
package app.game.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import au.com.pribetia.jumblee.game.GameActivity;

/**
 * The app's listener on the interstitial it shows: once it is closed, or cannot show, the game
 * lets it go so that another may load.
 */
public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final GameActivity activity;

    public InterstitialContentCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError error) {
        // A failed show is treated like a dismissal; the same ad is not tried again.
        activity.interstitialAd = null;
    }
}
