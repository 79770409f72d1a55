/*
 * Wraps one immutable billing response code; toString prints it as PurchaseEvent{responseCode=N}
 * for logging.
 */
package events;

/**
 * The billing result of a purchase or a purchase query.
 */
public final class PurchaseEvent {
    public final int responseCode;

    public PurchaseEvent(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "PurchaseEvent{responseCode=" + responseCode + "}";
    }
}
