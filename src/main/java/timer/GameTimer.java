/*
 * Subtracts the real elapsed uptime at each tick, about every 100 ms, so late ticks lose no time.
 * After each tick it tells the listener the time left. The monitor guards all fields, and listener
 * calls happen outside it.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The game's countdown, ticking on the main looper. start resumes from the time left; stop holds
 * it there.
 */
public final class GameTimer implements Runnable {
    private static final long TICK_MILLIS = 100L;
    private final TimerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long lastTick;
    private boolean running;

    public GameTimer(TimerListener listener) {
        this.listener = listener;
    }

    public final synchronized void setDurationMillis(long millisLeft) {
        this.millisLeft = millisLeft;
    }

    public final synchronized void addMillis(long millis) {
        millisLeft += millis;
    }

    public final synchronized void start() {
        if (!running) {
            running = true;
            // Elapsed time counts from here, so time spent stopped is never charged.
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(this, TICK_MILLIS);
        }
    }

    public final synchronized void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(this);
            // Charges the part tick since the last run: if the clock is stopped 40 ms after a
            // tick, 40 ms come off.
            millisLeft -= SystemClock.uptimeMillis() - lastTick;
        }
    }

    @Override
    public final void run() {
        long left;
        synchronized (this) {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Clamped at zero, so the listener never gets a negative time.
            millisLeft = Math.max(0L, millisLeft - (now - lastTick));
            lastTick = now;
            left = millisLeft;
            // Reaching zero ends the run with no further tick posted.
            running = left > 0;
            if (running) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
        // Called outside the lock, so listener code can call back into the timer.
        listener.setTimeLeft(left);
        if (left == 0) {
            listener.resetTimer();
        }
    }

    @Override
    public final synchronized String toString() {
        return "GameTimer{millisLeft=" + millisLeft + " running=" + running + "}";
    }
}
