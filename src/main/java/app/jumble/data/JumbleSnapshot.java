/*
 * Captures a CurrentJumble as a Serializable record: copies of the found and rejected words plus
 * derived statistics.
 */
package app.jumble.data;

import app.jumble.CurrentJumble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public final class JumbleSnapshot implements Serializable {
    public final String jumbleId;
    public final long millisRemaining;
    public final long dateStarted;
    public final boolean inPlay;
    public final double score;
    public final boolean timerOff;
    public final int foundCount;
    public final int totalCount;
    public final long millisTaken;
    public final double wordsPerMinute;
    public final double percentFound;

    public final ArrayList foundWords = new ArrayList();
    public final ArrayList rejectedWords = new ArrayList();

    public JumbleSnapshot(CurrentJumble jumble) {
        Set possibleWords = jumble.possibleWords;

        this.jumbleId = jumble.jumbleId.toString();

        this.millisRemaining = jumble.getMillisRemaining();
        this.dateStarted = jumble.dateStarted;
        this.inPlay = jumble.inPlay;

        Set foundWords = jumble.foundWords;
        this.foundWords.addAll(foundWords);
        this.rejectedWords.addAll(jumble.rejectedWords);

        boolean timerOff = jumble.untimed;
        // Example for a timed game with 10 of 40 words found at 4 words per minute: percent is 25,
        // so score is 2 × 2 × 25 = 100. With no possible words the float division gives NaN or
        // Infinity rather than throwing.
        this.score =
            timerOff ? 0 : 2 * (Math.sqrt(jumble.getWordsPerMinute()) * (1F * foundWords.size() / possibleWords.size() * 100.0));

        this.timerOff = timerOff;
        this.foundCount = foundWords.size();
        this.totalCount = possibleWords.size();

        // One minute plus twenty seconds per found word, less the time left
        this.millisTaken =
            timerOff ? 0 : 60000 + (20 * 1000 * foundWords.size()) - jumble.millisRemaining;
        this.wordsPerMinute = jumble.getWordsPerMinute();
        this.percentFound = 1F * foundWords.size() / possibleWords.size() * 100.0;
    }
}
