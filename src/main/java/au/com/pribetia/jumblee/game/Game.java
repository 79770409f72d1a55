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

/**
 * State is guarded by this object's monitor. Events are posted after the lock is released.
 */
public final class Game implements TimerListener {

    public static final TreeSet allWords = new TreeSet();

    public CurrentJumble gameData;
    public final StringBuilder answer;
    public final boolean[] letterUsed;
    public boolean timerRunning;
    public int lastSecondsLeft;
    public boolean completed;
    public boolean gameOver;

    /**
     * Default constructor.
     */
    public Game() {
        super();
        // A new game counts as over, so startTimer and restartGame do nothing until loadGame sets
        // gameOver from the loaded data.
        this.gameOver = true;
        this.answer = new StringBuilder();
        // Fixed at 9 entries; reset clears every one.
        this.letterUsed = new boolean[9];
    }

    /**
     * Reads gameData, so loadGame must run first; gameData is null until then.
     */
    public final synchronized int getFoundCount() {
        return gameData.possibleWords.size();
    }

    /**
     * Returns the jumble's own set, not a copy, so callers use it outside this lock. The list
     * methods copy instead.
     */
    public final synchronized SortedSet getUnusedWords() {
        return gameData.rejectedWords;
    }

    public final synchronized SortedSet getAnagrams() {
        return gameData.unfoundWords;
    }

    public final synchronized ArrayList<String> getAnagramList() {
        return new ArrayList<String>(gameData.unfoundWords);
    }

    public final synchronized void loadGame(final CurrentJumble jumble, final String loadAnswer, final boolean isCompleted) {
        this.gameData = jumble;

        this.answer.setLength(0);
        this.answer.append(loadAnswer);

        this.completed = isCompleted;

        // gameOver follows the jumble's completed flag. The isCompleted argument sets only
        // this.completed.
        this.gameOver = !gameData.completed;
        // The cast applies before the division, so the millis are truncated to whole seconds:
        // 65,400 ms gives 65. setTimeLeft rounds up instead, so the same time gives 66.
        this.lastSecondsLeft = (int) gameData.getElapsedTime() / 1000;
    }

    public final synchronized void reset() {
        this.answer.setLength(0);

        this.completed = false;

        for (int i = 0; i < letterUsed.length; i++) {
            this.letterUsed[i] = false;
        }
    }

    /**
     * Starts the timer unless the game is over or configured without a timer.
     */
    public final void startTimer(final GameTimer timerHelper) {

        synchronized (this) {
            if (this.gameOver) {
                Log.i("Lexathon", "#startGame - not starting timer - game is over");

                return;
            } else if (gameData.untimed) {
                Log.i("Lexathon", "#startGame - no starting timer - configured for a no timer game");
            } else {
                Log.i("Lexathon", "#startGame - starting timer");

                this.timerRunning = true;

                timerHelper.start();
            }
        }

        postEvent(2, null);
    }

    /**
     * Determine if the game is in progress and not over
     */
    public final synchronized boolean isInProgress() {
        return !this.gameOver;
    }

    /**
     * Does nothing once the game is over. Otherwise it clears the answer, the completed flag and
     * the letter flags, then posts 10.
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
     * Determine if the game is completed
     */
    public final synchronized boolean isCompleted() {
        return this.completed;
    }

    /**
     * Takes no lock. Callers invoke it after leaving their synchronized block.
     */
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

    /**
     * Built under one lock so all values belong to the same moment. getAnswer and isInProgress
     * re-enter the same monitor, which Java allows.
     */
    public final synchronized LatticeSnapshot createSnapshot() {
        return new LatticeSnapshot(gameData.word, getAnswer(), gameData.specialLetter, gameData.getShuffledLetters(), this.isInProgress(), completed);
    }

    public final void shuffleLetters() {
        synchronized (this) {
            // Shuffles the jumble's list in place.
            Collections.shuffle(gameData.shuffledLetters);
        }

        postEvent(13, null);
    }

    public final void resetTimer() {
        synchronized (this) {
            // lastSecondsLeft keeps its old value. The next tick's smaller count therefore passes
            // the drop check in setTimeLeft and is posted.
            gameData.elapsedTime = 0;
        }

        postEvent(12, null);
    }

    @Override
    public final void setTimeLeft(final long millisSinceStarted) {
        final int totalMillis;

        final int secondsLeft;

        synchronized (this) {
            gameData.elapsedTime = millisSinceStarted;

            // Round up to whole seconds
            totalMillis = (int) (millisSinceStarted + 999L);
            secondsLeft = totalMillis / 1000;

            this.timerRunning = this.timerRunning || (secondsLeft < this.lastSecondsLeft);

            this.lastSecondsLeft = secondsLeft;

            if (!timerRunning) {
                return;
            }

            this.timerRunning = false;
        }

        postEvent(11, secondsLeft);
    }
}
