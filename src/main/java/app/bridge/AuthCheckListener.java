/*
 * Completes a Play Games authentication task. Only a successful task with an authenticated result
 * counts as signed in. The flag is written under the component's lock, which isSignedIn also
 * takes, and a GamesSignInEvent is posted every time. Only kind 19 shows a failure toast.
 */
package app.bridge;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.events.GamesSignInEvent;
import au.com.pribetia.jumblee.R;
import de.greenrobot.event.EventBus;
import dictionary.DictionaryComponent;

/**
 * Takes the answer of a Play Games sign-in: kind 22 the silent check at start, kind 19 the user's
 * own sign-in, which tells the user when it fails. Either way the state is set and posted.
 */
public final class AuthCheckListener implements OnCompleteListener<AuthenticationResult> {
    public final int kind;
    public final DictionaryComponent component;

    public AuthCheckListener(int kind, DictionaryComponent component) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final void onComplete(Task<AuthenticationResult> task) {
        // Short-circuiting means a failed task is never asked for its result, since getResult
        // would throw for it.
        boolean signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
        // Locking the component matches its synchronized isSignedIn, so readers on other threads
        // see the new value.
        synchronized (component) {
            component.signedIn = signedIn;
        }
        Log.i("Lexathon", "#signIn authenticated to PlayGames=" + signedIn);
        if (!signedIn && kind == 19) {
            Toast.makeText(component.context, R.string.playgames_signin_failed, Toast.LENGTH_LONG).show();
        }
        EventBus.getDefault().post(new GamesSignInEvent(signedIn));
    }
}
