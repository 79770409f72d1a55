/*
 * Maps a word-result code to a message string and shows it. The showImageMessages preference, on
 * by default and read on each call, picks between the image toast helper and a plain toast.
 * Nothing is shown once the activity is finishing or destroyed.
 */
package app.game.ui;

import android.widget.Toast;

import app.imagetoast.ImageToastHelper;
import app.toast.TextToastHelper;
import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.game.GameActivity;
import prefs.AppPreferences;

/**
 * Tells the player what became of a submitted word, as an image toast or, when
 * "showImageMessages" is off, a plain one.
 */
public final class DialogHelper {
    public final GameActivity activity;
    public final AppPreferences appPrefs;
    public final ImageToastHelper imageToastHelper;
    public final TextToastHelper textToastHelper;

    public DialogHelper(GameActivity activity, AppPreferences appPrefs) {
        this.activity = activity;
        this.appPrefs = appPrefs;
        this.imageToastHelper = new ImageToastHelper(activity);
        this.textToastHelper = new TextToastHelper(activity);
    }

    public final void showMessage(int textId) {
        // Skipping here keeps a late result from showing a toast after its screen has closed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (appPrefs.sharedPreferences.getBoolean("showImageMessages", true)) {
            imageToastHelper.show(textId);
        } else {
            Toast.makeText(activity, textId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Codes 5 to 9: accepted, accepted with a bonus, all found, rejected, already found. */
    public final void postEvent(int code, Object word) {
        int[] messages = {R.string.word_accepted, R.string.word_accepted_bonus, R.string.word_all_found,
                R.string.word_rejected, R.string.word_repeated};
        // The index is code minus 5: code 8 gives messages[3], word_rejected. A code below 5 or
        // above 9 throws ArrayIndexOutOfBoundsException.
        showMessage(messages[code - 5]);
    }
}
