/* Stand-in for the Google Mobile Ads SDK (see MobileAds): why an ad did not show. */
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the SDK's AdError.
 */
public class AdError {
}
