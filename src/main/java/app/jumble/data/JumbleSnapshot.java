package app.jumble.data;

import app.jumble.CurrentJumble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

/**
 * Immutable summary of one jumble taken when it is built; Serializable so it can travel in a
 * Bundle under "jumbleSnapshot".
 */
public final class JumbleSnapshot implements Serializable {
    public final String jumbleId;
    public final long startTime;
    public final long endTime;
    public final boolean completed;
    public final double score;
    public final boolean timerOff;
    public final int foundCount;
    public final int totalCount;
    public final long timeRemaining;
    public final double bonus;
    public final double percentFound;

    public final ArrayList foundWords = new ArrayList();
    public final ArrayList missedWords = new ArrayList();

    public JumbleSnapshot(CurrentJumble jumble) {
        Integer id = jumble.jumbleId;
        Set missedWords = jumble.possibleWords;

        this.jumbleId = id.toString();
        new Date().getTime();

        // startTime receives the elapsed time and endTime the jumble's duration.
        this.startTime = jumble.getElapsedTime();
        this.endTime = jumble.durationMillis;
        this.completed = jumble.completed;

        Set foundWords = jumble.foundWords;
        this.foundWords.addAll(foundWords);
        this.missedWords.addAll(jumble.rejectedWords);

        boolean timerOff = jumble.untimed;
        // Zero when untimed; otherwise 2 × sqrt(words per minute) × percent found. For example, 4
        // wpm with 10 of 20 found gives 2 × 2 × 50 = 200.
        this.score =
            timerOff ? 0 : 2 * (Math.sqrt(jumble.getWordsPerMinute()) * (1F * foundWords.size() / missedWords.size() * 100.0));

        this.timerOff = timerOff;
        this.foundCount = foundWords.size();
        this.totalCount = missedWords.size();

        // One minute plus twenty seconds per found word, less the time already used
        this.timeRemaining =
            timerOff ? 0 : 60000 + (20 * 1000 * foundWords.size()) - jumble.elapsedTime;
        this.bonus = jumble.getWordsPerMinute();
        // Float division, so having no possible words gives NaN or Infinity rather than throwing.
        // For example, 10 of 20 gives 50.0.
        this.percentFound = 1F * foundWords.size() / missedWords.size() * 100.0;
    }
}
