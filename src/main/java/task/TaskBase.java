/*
 * One static executor and one main-looper handler are shared by all tasks; each execute runs the
 * three steps once, in order.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A job in three steps, as AsyncTask runs one: prepareTask on the calling (UI) thread,
 * runInBackground on a worker thread, then finishTask back on the UI thread.
 */
public abstract class TaskBase {
    /**
     * Where the background steps run: a shared pool; a test may set a direct executor to run them
     * in step.
     */
    public static Executor executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskBase(int kind) {
    }

    public void prepareTask() {
    }

    public abstract void runInBackground();

    public void finishTask() {
    }

    public final void execute() {
        executeOn(executor);
    }

    public final void executeOn(Executor onExecutor) {
        // Runs synchronously on the caller's thread before the job is queued.
        prepareTask();
        onExecutor.execute(() -> {
            runInBackground();
            // Posted only if runInBackground returns normally, and always through the handler, so
            // even a direct executor needs the main looper idled.
            mainHandler.post(this::finishTask);
        });
    }
}
