/*
 * Makes threads whose names carry a per-factory counter, with the naming scheme picked by kind: 0
 * and 1 use an AtomicInteger the factory creates, while 2 uses the AtomicLong passed in and wraps
 * each task in a ContinuationRunnable on a default-factory thread.
 */
package app.async;

import app.concurrent.ContinuationRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Number counter;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int kind = this.kind;
        Object obj = this.counter;
        switch (kind) {
            case 0:
                // getAndIncrement keeps names unique across threads; because the counter starts at
                // 1, the first thread is numbered 1, then 2.
                return new Thread(runnable, "ModernAsyncTask #" + ((AtomicInteger) obj).getAndIncrement());
            case 1:
                Thread thread = new Thread(runnable);
                thread.setName("arch_disk_io_" + ((AtomicInteger) obj).getAndIncrement());
                return thread;
            default:
                Thread newThread = Executors.defaultThreadFactory().newThread(new ContinuationRunnable(runnable));
                newThread.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) obj).getAndIncrement());
                return newThread;
        }
    }

    public NamedThreadFactory(int i) {
        this.kind = i;
        switch (i) {
            case 0:
            default:
                this.counter = new AtomicInteger(1);
                return;
            case 1:
                // Kind 1 starts at 0, so its first thread gets suffix 0.
                this.counter = new AtomicInteger(0);
                return;
        }
    }

    public NamedThreadFactory(AtomicLong atomicLong) {
        this.kind = 2;
        this.counter = atomicLong;
    }
}
