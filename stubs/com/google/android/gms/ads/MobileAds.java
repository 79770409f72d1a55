/*
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: the members the app calls.
 * Banners show a plain placeholder; no interstitial ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * Does nothing; the SDK's call starts initialising asynchronously.
     */
    public static void initialize(Context context) {
    }
}
