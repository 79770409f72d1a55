package events;

/**
 * The new-jumble progress dialog was cancelled.
 */
public final class CancelLoadEvent {
}
