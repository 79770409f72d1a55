/*
 * Stand-in for Play In-App Review, which cannot be had here: every request completes at once and
 * shows nothing.
 */
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
