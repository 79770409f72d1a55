/*
 * Runs an AsyncCursorLoader's pending work as a Runnable and delivers results to the main thread.
 * Each instance wires a WorkerCallable and a TaskFuture to itself. When the future finishes,
 * TaskFuture calls postResult, which posts a PostResultRunnable through one main-looper handler
 * that all instances share.
 */
package app.async;

import app.bridge.WorkerCallable;

import app.dialog.AsyncCursorLoader;

import app.handler.MainThreadHandler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask implements Runnable {
    public static final ThreadPoolExecutor DEFAULT_EXECUTOR;
    /**
     * Volatile so every thread sees a replaced executor; DEFAULT_EXECUTOR keeps the pool built
     * below.
     */
    public static volatile ThreadPoolExecutor executor;
    public static MainThreadHandler mainThreadHandler;
    public volatile int status;
    public final AsyncCursorLoader task;
    public final AtomicBoolean taskInvoked;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Field initialisers run in order, so the worker exists before the future that wraps it.
     */
    public final WorkerCallable worker = new WorkerCallable(6, this);
    public final TaskFuture future = new TaskFuture(this, worker);
    public final CountDownLatch finished = new CountDownLatch(1);

    public BackgroundTask(AsyncCursorLoader asyncCursorLoader) {
        this.task = asyncCursorLoader;
        this.status = 1;
        this.taskInvoked = new AtomicBoolean();
    }

    public final void postResult(Object obj) {
        Handler handler;
        synchronized (BackgroundTask.class) {
            if (mainThreadHandler == null) {
                // Created lazily under the class lock, so concurrent first calls create only one
                // handler.
                mainThreadHandler = new MainThreadHandler(Looper.getMainLooper(), 6, false);
            }
            handler = mainThreadHandler;
        }
        handler.obtainMessage(1, new PostResultRunnable(this, obj)).sendToTarget();
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.executePending();
    }

    static {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(0);
        // Up to 5 core threads; a sixth concurrent task waits in the 10-slot queue, extra threads
        // start only once that queue is full (128 at most), and further submissions are then
        // rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(10), namedThreadFactory);
        DEFAULT_EXECUTOR = threadPoolExecutor;
        executor = threadPoolExecutor;
    }
}
