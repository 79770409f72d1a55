/* Stand-in for the Google Mobile Ads SDK (see MobileAds): why an ad did not load. */
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, does not extend AdError.
 */
public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError{" + message + "}";
    }
}
