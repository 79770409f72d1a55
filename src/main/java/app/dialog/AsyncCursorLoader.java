/*
 * Runs cursor loads on BackgroundTask.DEFAULT_EXECUTOR and hands finished cursors to a
 * CursorLoaderTask. It tracks one active load in loadTask and one cancelled task that is still
 * winding down in deliveryTask. executePending submits loadTask only while no cancelled task is
 * outstanding, and onTaskFinished clears deliveryTask when that task ends and then submits any
 * queued load. deliverResult swaps the held cursor and closes the one it replaces; the started and
 * paused flags decide whether a result is passed on, kept or closed.
 */
package app.dialog;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import app.async.BackgroundTask;
import app.jumble.AbstractAppActivity;
import app.jumble.data.JumbleeRepository;
import app.loader.CursorLoaderTask;
import app.task.TaskState;
import app.util.ObjectStringBuilder;

import java.util.concurrent.Executor;

public final class AsyncCursorLoader {

    public final Executor executor;
    public volatile BackgroundTask loadTask;
    /**
     * Holds a cancelled task until onTaskFinished sees it end; while it is set, executePending
     * starts nothing.
     */
    public volatile BackgroundTask deliveryTask;
    public boolean started;
    public boolean abandoned;
    public boolean paused;
    public Cursor cursor;
    public CursorLoaderTask loader;
    public boolean reloadPending;
    public boolean contentChanged;
    public final JumbleeRepository dictionary;

    public AsyncCursorLoader(final AbstractAppActivity context, final JumbleeRepository dictionary) {
        executor = BackgroundTask.DEFAULT_EXECUTOR;
        started = false;
        abandoned = false;
        paused = true;
        reloadPending = false;
        contentChanged = false;
        context.getApplicationContext();
        this.dictionary = dictionary;
    }

    public final void cancelLoad() {
        if (loadTask != null) {
            // Cancelling before the loader has started flags a reload for later.
            if (!started) {
                reloadPending = true;
            }
            if (deliveryTask != null) {
                loadTask.getClass();
                loadTask = null;
            } else {
                loadTask.getClass();
                BackgroundTask task = loadTask;
                task.taskInvoked.set(true);
                // cancel(false) lets a running body finish. Only a successful cancel is tracked,
                // so that onTaskFinished can match the task when it ends.
                if (task.future.cancel(false)) {
                    this.deliveryTask = loadTask;
                }
                loadTask = null;
            }
        }
    }

    public final void deliverResult(final Cursor newCursor) {
        // While paused, nothing takes the cursor, so it is closed at once.
        if (paused) {
            if (newCursor != null) {
                newCursor.close();
            }
        } else {
            final Cursor oldCursor = cursor;
            cursor = newCursor;
            if (started) {
                final CursorLoaderTask loader = this.loader;
                if (loader != null) {
                    // On the main thread the loader receives the cursor through i, and on any
                    // other thread through j.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        loader.i(newCursor);
                    } else {
                        loader.j(newCursor);
                    }
                }

            }
            // Redelivering the same cursor keeps it open; only a distinct old cursor that is still
            // open gets closed.
            if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
                oldCursor.close();
            }
        }
    }

    public final void onTaskFinished(final BackgroundTask task, final Object result) {
        final Cursor cursor = (Cursor) result;
        // The finished task's cursor is never used, so it is closed here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (deliveryTask == task) {
            if (contentChanged) {
                if (started) {
                    cancelLoad();
                    loadTask = new BackgroundTask(this);
                    // This call starts nothing while deliveryTask is still set; the new task runs
                    // from the call below, once deliveryTask is cleared.
                    executePending();
                } else {
                    reloadPending = true;
                }
            }
            SystemClock.uptimeMillis();
            deliveryTask = null;
            executePending();
        }
    }

    public final void executePending() {
        if (deliveryTask == null && loadTask != null) {
            loadTask.getClass();
            BackgroundTask task = loadTask;
            final Executor exec = executor;
            // only a pending task (status 1) may be started
            if (task.status != 1) {
                final int state = TaskState.of(task.status);
                if (state == 1) {
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                }
                if (state != 2) {
                    throw new IllegalStateException("We should never reach this state");
                }
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
            // Moving the task out of status 1 before submitting makes a second call on the same
            // task throw instead of submitting it twice.
            task.status = 2;
            task.worker.getClass();
            exec.execute(task.future);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        ObjectStringBuilder.appendFields(this, builder);
        builder.append(" id=").append(0);
        builder.append("}");
        return builder.toString();
    }

}
