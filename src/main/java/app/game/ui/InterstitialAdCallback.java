package app.game.ui;

import app.ads.AdEventCallback;
import app.ads.MediationListenerWrapper;

import app.adsapi.AdLoadError;

import app.adsloading.AdLoadCallback;
import app.adsloading.AdLoadedResult;

import app.adsutil.AdLog;

import android.os.RemoteException;
import android.util.Log;

import au.com.pribetia.jumblee.game.GameActivity;

import com.google.android.gms.internal.ads.za;

/**
 * Keeps the loaded interstitial on the activity, or clears it when loading fails.
 */
public final class InterstitialAdCallback extends AdLoadCallback {
    public final GameActivity activity;

    public InterstitialAdCallback(GameActivity gameActivity) {
        this.activity = gameActivity;
    }

    @Override // app.adsloading.AdLoadCallback
    public final void onLoadFailed(AdLoadError error) {
        Log.d("Lexathon", error.toString());
        // A failed load also drops any ad stored earlier.
        this.activity.interstitialAd = null;
    }

    @Override // app.adsloading.AdLoadCallback
    public final void onLoaded(Object obj) {
        AdLoadedResult adLoadedResult = (AdLoadedResult) obj;
        GameActivity gameActivity = this.activity;
        com.google.ads.mediation.d_2 listener = gameActivity.adListener;
        za interstitial = (za) adLoadedResult;
        // The event listener is attached before the ad is stored. A RemoteException is only
        // logged, and the ad is still kept.
        try {
            AdEventCallback eventCallback = interstitial.c;
            if (eventCallback != null) {
                eventCallback.setEventListener(new MediationListenerWrapper(listener));
            }
        } catch (RemoteException e) {
            AdLog.warn("#007 Could not call remote method.", e);
        }
        gameActivity.interstitialAd = (za) adLoadedResult;
        Log.i("Lexathon", "onInterstitialAdLoaded");
    }
}
