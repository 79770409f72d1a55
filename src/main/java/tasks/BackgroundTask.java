/*
 * A Runnable whose whole job is one getWordDatabase call on the application it was given.
 */
package tasks;

import au.com.pribetia.jumblee.JumbleeApplication;

/**
 * Opens the word database off the main thread as the app starts, so the first screen finds it
 * ready.
 */
public final class BackgroundTask implements Runnable {
    public final JumbleeApplication application;

    public BackgroundTask(int kind, JumbleeApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        application.getWordDatabase();
    }
}
