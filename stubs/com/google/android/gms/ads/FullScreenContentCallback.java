/* Stand-in for the Google Mobile Ads SDK (see MobileAds): told when a full-screen ad closes. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
