/*
 * Game holds the state of one jumble round: the CurrentJumble data, the answer being typed, flags
 * for nine letter positions and timer bookkeeping. Every method that reads or writes state locks
 * on the instance. Methods that post a GameCommand through EventBus change state inside the lock
 * and post after leaving it. loadGame must run before any method that reads gameData. As a
 * TimerListener, setTimeLeft stores the remaining time and posts event 11 when the whole-second
 * count drops, and on the first update after the timer is started.
 */
package au.com.pribetia.jumblee.game;

import de.greenrobot.event.EventBus;

import app.game.ui.GameCommand;
import app.jumble.CurrentJumble;
import timer.GameTimer;
import timer.TimerListener;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

public final class Game implements TimerListener {

    public static final TreeSet allWords = new TreeSet();

    public CurrentJumble gameData;
    public final StringBuilder answer;
    /**
     * Nine entries, one per letter position; reset clears all of them.
     */
    public final boolean[] specialLetterAt;
    public boolean timerRunning;
    /**
     * Whole seconds seen at the last update; setTimeLeft compares against it to detect each drop
     * by one second.
     */
    public int lastSecondsLeft;
    public boolean specialLetterSelected;
    public boolean gameOver;

    /**
     * Default constructor.
     */
    public Game() {
        super();
        // A new game counts as over until loadGame takes the state from the jumble, so startTimer
        // and restartGame do nothing before then.
        this.gameOver = true;
        this.answer = new StringBuilder();
        this.specialLetterAt = new boolean[9];
    }

    /**
     * Reads gameData, so it requires loadGame to have run first.
     */
    public final synchronized int getPossibleCount() {
        return gameData.possibleWords.size();
    }

    /**
     * Returns the jumble's own set, so callers share it; the List methods below return copies.
     */
    public final synchronized SortedSet getRejectedWords() {
        return gameData.rejectedWords;
    }

    public final synchronized SortedSet getAnagrams() {
        return gameData.unfoundWords;
    }

    public final synchronized ArrayList<String> getAnagramList() {
        // The copy keeps the set's order and does not change when the game does.
        return new ArrayList<String>(gameData.unfoundWords);
    }

    public final synchronized void loadGame(final CurrentJumble jumble, final String loadAnswer, final boolean specialLetterSelected) {
        this.gameData = jumble;

        this.answer.setLength(0);
        this.answer.append(loadAnswer);

        this.specialLetterSelected = specialLetterSelected;

        // gameOver follows the jumble's in-play flag. The specialLetterSelected argument sets
        // only this.specialLetterSelected.
        this.gameOver = !gameData.inPlay;
        // Whole seconds come from integer division, for example 45,300 ms gives 45.
        this.lastSecondsLeft = (int) gameData.getMillisRemaining() / 1000;
    }

    /**
     * Clears only input state; gameOver, the timer and gameData are left alone.
     */
    public final synchronized void reset() {
        this.answer.setLength(0);

        this.specialLetterSelected = false;

        for (int i = 0; i < specialLetterAt.length; i++) {
            this.specialLetterAt[i] = false;
        }
    }

    /**
     * Starts the timer unless the game is over or configured without a timer.
     */
    public final void startTimer(final GameTimer timer) {

        synchronized (this) {
            // A finished game returns without posting. An untimed game starts no timer but still
            // posts event 2 below.
            if (this.gameOver) {
                Log.i("Lexathon", "#startGame - not starting timer - game is over");

                return;
            } else if (gameData.untimed) {
                Log.i("Lexathon", "#startGame - no starting timer - configured for a no timer game");
            } else {
                Log.i("Lexathon", "#startGame - starting timer");

                // The flag makes the first setTimeLeft after starting post the time even when the
                // second count has not changed.
                this.timerRunning = true;

                timer.start();
            }
        }

        // Posted after the lock is released, so subscribers that call the synchronized getters
        // from another thread are not blocked by it.
        postEvent(2, null);
    }

    /**
     * Determine if the game is in progress and not over
     */
    public final synchronized boolean isInProgress() {
        return !this.gameOver;
    }

    /**
     * Does nothing once the game is over. Otherwise it clears the answer, the special-letter flag
     * and the letter flags, then posts 10.
     */
    public final void restartGame() {
        synchronized (this) {
            if (this.gameOver) {
                return;
            }
            reset();
        }

        postEvent(10, null);
    }

    /**
     * Determine if the answer holds the special letter
     */
    public final synchronized boolean isSpecialLetterSelected() {
        return this.specialLetterSelected;
    }

    public final void postEvent(final int aEvent, final Object aData) {
        EventBus.getDefault().post(new GameCommand(this, aEvent, aData));
    }

    public final synchronized CurrentJumble getGameData() {
        return gameData;
    }

    public final synchronized SortedSet getValidWords() {
        return gameData.foundWords;
    }

    public final synchronized ArrayList<String> getValidWordList() {
        return new ArrayList<String>(gameData.foundWords);
    }

    /**
     * Returns the answer (which could be a partial word) as currently entered on the client
     */
    public final synchronized String getAnswer() {
        return this.answer.toString();
    }

    public final synchronized LatticeSnapshot createSnapshot() {
        // Built under one lock so the word, answer, letters and flags all come from the same
        // moment.
        return new LatticeSnapshot(gameData.word, getAnswer(), gameData.specialLetter, gameData.getShuffledLetters(), this.isInProgress(), specialLetterSelected);
    }

    public final void shuffleLetters() {
        synchronized (this) {
            // Shuffles the jumble's letter list in place.
            Collections.shuffle(gameData.shuffledLetters);
        }

        postEvent(13, null);
    }

    public final void resetTimer() {
        synchronized (this) {
            // Sets the remaining time to zero and then posts event 12.
            gameData.millisRemaining = 0;
        }

        postEvent(12, null);
    }

    @Override
    public final void setTimeLeft(final long millisLeft) {
        final int totalMillis;

        final int secondsLeft;

        synchronized (this) {
            gameData.millisRemaining = millisLeft;

            // Round up to whole seconds
            totalMillis = (int) (millisLeft + 999L);
            // Rounds partial seconds up: 1,001 ms becomes 2,000 and gives 2, 1,000 becomes 1,999
            // and gives 1, and 0 gives 0.
            secondsLeft = totalMillis / 1000;

            // Stays true if startTimer set it; otherwise it is true only when the seconds fell.
            // For example, 5,400 then 5,100 ms both give 6 and post nothing, and then 4,900 gives
            // 5 and posts 11 with 5.
            this.timerRunning = this.timerRunning || (secondsLeft < this.lastSecondsLeft);

            this.lastSecondsLeft = secondsLeft;

            // An equal or larger second count posts nothing.
            if (!timerRunning) {
                return;
            }

            // Cleared so that only the next drop in seconds triggers another post.
            this.timerRunning = false;
        }

        postEvent(11, secondsLeft);
    }
}
