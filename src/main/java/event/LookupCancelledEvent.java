package event;

/**
 * The word-meaning dialog was closed: stop the lookup.
 */
public final class LookupCancelledEvent {
}
