/* Stand-in for Play Games Services v2 (see PlayGames): answers with the sign-in state. */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public final class GamesSignInClient {

    public Task<AuthenticationResult> isAuthenticated() {
        return Task.forResult(new AuthenticationResult(PlayGames.signedIn));
    }

    public Task<AuthenticationResult> signIn() {
        // Shows no sign-in screen and only reports the current state, whereas the real call
        // prompts the player.
        return isAuthenticated();
    }
}
