/*
 * A serializable record of a jumble in play: when it started, its id, the milliseconds left and
 * its word.
 */
package app.jumble.data;

import java.io.Serializable;

import util.JumbleSession;

public final class StoredJumble implements Serializable {
    public long dateStarted;
    /**
     * Boxed, so it may be null.
     */
    public Integer jumbleId;
    public long millisRemaining;
    public String word;

    @Override
    public final String toString() {
        // Shows only the word; id and times are left out.
        return JumbleSession.appendAndBuild(new StringBuilder("CurrentJumble{word='"), this.word, "'}");
    }
}
