/*
 * Holds the state of one word puzzle: the source word, a special letter, the possible answers, the
 * sets of found, unfound and rejected guesses, and timing fields. The ten-argument constructor
 * derives unfoundWords as the possible words minus the found ones, while the eight-argument
 * constructor leaves it empty. submitWord moves guesses between the sets under the object's lock.
 * The timing getters report zero for untimed puzzles. Each set is a synchronized TreeSet, so
 * contents stay sorted.
 */
package app.jumble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class CurrentJumble implements Serializable {
    /**
     * Placeholder with id -1, no words and no start date.
     */
    public static final CurrentJumble EMPTY = new CurrentJumble(-1, "", "", Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), 0L, false);
    public final Integer jumbleId;
    public final String word;
    public final String specialLetter;
    /**
     * The sets sort by natural ordering, so duplicates collapse and elements must be mutually
     * comparable, as Strings are.
     */
    public final SortedSet possibleWords = Collections.synchronizedSortedSet(new TreeSet());
    public final SortedSet foundWords = Collections.synchronizedSortedSet(new TreeSet());
    public final SortedSet unfoundWords = Collections.synchronizedSortedSet(new TreeSet());
    public final SortedSet rejectedWords = Collections.synchronizedSortedSet(new TreeSet());
    public final long dateStarted;
    public final boolean untimed;
    /**
     * Mutable timing and play state; getMillisRemaining reports 0 instead of this value when the
     * puzzle is untimed.
     */
    public long millisRemaining;
    public boolean inPlay;
    /**
     * Built lazily by getShuffledLetters and then kept, so the letter order stays fixed for this
     * object.
     */
    public ArrayList shuffledLetters;

    public CurrentJumble(Integer jumbleId, String word, String specialLetter, List possibleWords, ArrayList foundWords, ArrayList rejectedWords, long dateStarted, long millisRemaining, boolean inPlay, boolean untimed) {
        // Delegates to the eight-argument constructor for the fields and sets, then computes
        // unfoundWords. For example, possible {ANT, NET, TAN} with found {TAN} gives unfound {ANT,
        // NET}.
        this(jumbleId, word, specialLetter, possibleWords, foundWords, rejectedWords, dateStarted, untimed);
        this.millisRemaining = millisRemaining;
        this.inPlay = inPlay;
        synchronized (this)
        {
            // The work runs under this object's lock, the same lock submitWord takes. An
            // ArrayIndexOutOfBoundsException from either copy is rethrown as IllegalStateException
            // carrying the original message.
            this.unfoundWords.clear();

            try
            {
                this.unfoundWords.addAll(this.possibleWords);
            } catch (ArrayIndexOutOfBoundsException ex) {
                    throw new IllegalStateException("Jumblee-39 originalMessage='" + ex.getMessage() + "'", ex);
            }

            try
            {
                this.unfoundWords.removeAll(this.foundWords);
            } catch (ArrayIndexOutOfBoundsException ex) {
                throw new IllegalStateException("Jumblee-39 originalMessage='" + ex.getMessage() + "'", ex);
            }
        }
    }

    /**
     * Copies the given lists into the sets, dropping duplicates. unfoundWords is not filled here,
     * and millisRemaining and inPlay keep their defaults of 0 and false.
     */
    public CurrentJumble(Integer jumbleId, String word, String specialLetter, List possibleWords, List foundWords, List rejectedWords, long dateStarted, boolean untimed) {
        this.jumbleId = jumbleId;
        this.word = word;
        this.specialLetter = specialLetter;
        this.possibleWords.addAll(possibleWords);
        this.foundWords.addAll(foundWords);
        this.rejectedWords.addAll(rejectedWords);
        this.dateStarted = dateStarted;
        this.untimed = untimed;
    }

    public final long getMillisRemaining() {
        return untimed ? 0 : millisRemaining;
    }

    public final List<String> getShuffledLetters() {
        if (shuffledLetters == null) {
            shuffledLetters = new ArrayList<String>();
            // Removes the first occurrence of the special letter and splits the rest into
            // one-letter strings; for the word PLANET with special letter A, the list holds P, L,
            // N, E, T in random order.
            String exclusionString = word.replaceFirst(specialLetter, "");
            for (int i = 0; i < exclusionString.length(); i++) {
                shuffledLetters.add(exclusionString.substring(i, i + 1));
            }
            Collections.shuffle(shuffledLetters);
        }
        // The cached list itself is returned, so changes a caller makes to it persist in later
        // calls.
        return shuffledLetters;
    }

    public final double getWordsPerMinute() {
        if (untimed) {
            return 0d;
        }
        // one minute plus 20 seconds per found word, less the time left
        long millisTaken = untimed ? 0L : foundWords.size() * 20000L + 60000L - millisRemaining;
        // Divisor is at least one minute. For example, 3 found with 30000 ms left gives 90000 ms,
        // so 1.5 minutes and 2.0 words per minute.
        double minutes = Math.max(millisTaken * 1.0f / 60000.0f, 1.0f);
        return foundWords.size() * 1.0f / minutes;
    }

    /**
     * Returns true only for a possible word not yet found, moving it from unfound to found. A word
     * already found returns false without being recorded again, and anything else is added to
     * rejectedWords; for example, submitting TAN twice returns true, then false.
     */
    public final synchronized boolean submitWord(String word) {
        if (unfoundWords.remove(word)) {
            foundWords.add(word);
            return true;
        }
        if (!foundWords.contains(word)) {
            rejectedWords.add(word);
        }
        return false;
    }

    @Override
    public final String toString() {
        return "CurrentJumble{" +
                "word='" + word +
                " specialLetter='" + specialLetter +
                " nrPossibleWords=" + possibleWords.size() +
                "\n  foundWords=" + foundWords +
                "\n  rejectedWords=" + rejectedWords +
                "\n  unfoundWords=" + unfoundWords +
                "\n  possibleWords=" + possibleWords +
                '}';
    }
}
