/*
 * Posted by AuthCheckListener after each sign-in attempt, carrying whether it succeeded.
 */
package app.events;

/**
 * The Play Games sign-in state changed.
 */
public final class GamesSignInEvent {
    public final boolean signedIn;

    public GamesSignInEvent(boolean signedIn) {
        this.signedIn = signedIn;
    }
}
