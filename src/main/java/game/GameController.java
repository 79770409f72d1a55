/*
 * Bundles the context, repository and preferences a new-jumble task uses with a cancel flag; the
 * flag is volatile, so a setCancelled on one thread is seen by isCancelled on another.
 */
package game;

import android.content.Context;

import app.jumble.data.JumbleeRepository;
import prefs.AppPreferences;

/**
 * What the new-jumble task needs of the app, with the flag that cancels it.
 */
public final class GameController {
    public Context context;
    public JumbleeRepository repository;
    public AppPreferences preferences;
    private volatile boolean cancelled;

    public GameController(int kind) {
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
