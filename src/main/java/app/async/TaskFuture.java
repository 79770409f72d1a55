/*
 * Bridges a finished FutureTask back to its owning BackgroundTask: done() reads the outcome and,
 * unless the owner's cancelled flag is set, posts the result (or null after a cancellation) to the
 * main thread via postResult.
 */
package app.async;

import app.bridge.WorkerCallable;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskFuture extends FutureTask {
    public final BackgroundTask owner;

    public TaskFuture(BackgroundTask backgroundTask, WorkerCallable workerCallable) {
        super(workerCallable);
        this.owner = backgroundTask;
    }

    @Override // java.util.concurrent.FutureTask
    public final void done() {
        BackgroundTask backgroundTask = this.owner;
        AtomicBoolean cancelled = backgroundTask.cancelled;
        try {
            // done runs only after completion, so get returns at once or throws for a failure or
            // cancellation.
            Object obj = get();
            if (!cancelled.get()) {
                backgroundTask.postResult(obj);
            }
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e2) {
            // A failure in the worker is rethrown unchecked with the worker's own cause.
            throw new RuntimeException("An error occurred while executing doInBackground()", e2.getCause());
        } catch (CancellationException unused) {
            if (cancelled.get()) {
                return;
            }
            backgroundTask.postResult(null);
        } catch (Throwable th) {
            throw new RuntimeException("An error occurred while executing doInBackground()", th);
        }
    }
}
