package events;

/**
 * A start-up notice (how to play, the news list) was closed.
 */
public final class NotCancelableDialogDismissedEvent {
}
