/*
 * Carries the share choice together with a JumbleSnapshot of the game; both are fixed when the
 * event is made.
 */
package event;

import app.jumble.data.JumbleSnapshot;

/**
 * The game-over dialog was closed; save tells whether the result is to be shared.
 */
public final class ScorePostEvent {
    public final boolean save;
    public final JumbleSnapshot snapshot;

    public ScorePostEvent(boolean save, JumbleSnapshot snapshot) {
        this.save = save;
        this.snapshot = snapshot;
    }
}
