package queue;

/**
 * The head of the jumble queue, with how many jumbles the queue holds.
 */
public final class QueueHead {
    public final int count;
    public final Object item;

    public QueueHead(int count, Object item, int kind) {
        this.count = count;
        this.item = item;
    }
}
