/*
 * Pairs the queue's jumble count with its head item, both immutable once built.
 */
package queue;

import app.jumble.data.StoredJumble;

/**
 * The head of the jumble queue, with how many jumbles the queue holds.
 */
public final class QueueHead {
    public final int count;
    public final StoredJumble item;

    public QueueHead(int count, StoredJumble item, int kind) {
        this.count = count;
        this.item = item;
    }
}
