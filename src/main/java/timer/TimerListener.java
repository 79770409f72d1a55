/*
 * Receives the time left on each tick and a signal when it reaches zero.
 */
package timer;

/**
 * Told by GameTimer of the time left at each tick, and when it runs out.
 */
public interface TimerListener {

    void setTimeLeft(long millisLeft);

    void resetTimer();
}
