/* Stand-in for Play In-App Review (see ReviewManagerFactory). */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public final class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        // Completes at once and shows nothing, unlike Play In-App Review, which may show its
        // review card first.
        return Task.forResult(null);
    }
}
