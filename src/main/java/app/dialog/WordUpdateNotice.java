/*
 * Builds a short toast of the word, a colon and the added or removed message. Whoever runs this
 * Runnable must do so on a thread with a looper, as Toast requires.
 */
package app.dialog;

import android.app.Activity;
import android.widget.Toast;

import au.com.pribetia.jumblee.R;

/**
 * The app's notice, run on the UI thread once a dictionary change is stored: the word was added
 * or removed.
 */
public final class WordUpdateNotice implements Runnable {
    public final Activity activity;
    public final boolean add;
    public final String word;

    public WordUpdateNotice(Activity activity, boolean add, String word) {
        this.activity = activity;
        this.add = add;
        this.word = word;
    }

    @Override
    public final void run() {
        // For example, word "tamed" with add true shows "tamed: " followed by the word_added
        // string.
        Toast.makeText(activity, word + ": " + activity.getString(add ? R.string.word_added : R.string.word_removed), Toast.LENGTH_SHORT).show();
    }
}
