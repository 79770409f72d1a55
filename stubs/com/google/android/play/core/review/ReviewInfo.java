/* Stand-in for Play In-App Review (see ReviewManagerFactory): a granted review request. */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
