/*
 * Receives the outcome of an interstitial ad load and stores the loaded ad on the game activity,
 * or clears it when loading fails.
 */
package app.game.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.util.Log;

import au.com.pribetia.jumblee.game.GameActivity;


public final class InterstitialAdCallback extends InterstitialAdLoadCallback {
    public final GameActivity activity;

    public InterstitialAdCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("Lexathon", error.toString());
        // A failed load clears any previously stored ad after the error is logged.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitial) {
        // The event listener is attached before the ad is stored.
        interstitial.setFullScreenContentCallback(activity.adListener);
        activity.interstitialAd = interstitial;
        Log.i("Lexathon", "onInterstitialAdLoaded");
    }
}
