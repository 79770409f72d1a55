/*
 * Holds the app context and the signed-in flag; isSignedIn reads under the instance lock, which
 * AuthCheckListener also takes when writing.
 */
package dictionary;

import android.content.Context;

import au.com.pribetia.jumblee.JumbleeApplication;

/**
 * The Play Games sign-in state, one for the app.
 */
public final class DictionaryComponent {
    public final Context context;
    public boolean signedIn;

    public DictionaryComponent(JumbleeApplication application) {
        this.context = application;
    }

    public final synchronized boolean isSignedIn() {
        return signedIn;
    }
}
