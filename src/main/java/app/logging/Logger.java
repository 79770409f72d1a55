/*
 * A single shared instance that writes each message as a debug-level line to the Android log under
 * one fixed tag.
 */
package app.logging;

import android.util.Log;

/**
 * The app's breadcrumb log.
 */
public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public final void log(String message) {
        Log.d("Lexathon", message);
    }
}
