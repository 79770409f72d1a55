/*
 * Holds the activity for text toasts; DialogHelper builds one alongside its ImageToastHelper.
 */
package app.toast;

import android.app.Activity;

/**
 * The game's messages as plain text toasts.
 */
public final class TextToastHelper {
    public final Activity activity;

    public TextToastHelper(Activity activity) {
        this.activity = activity;
    }
}
