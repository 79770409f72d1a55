package event;

/**
 * The player asked for a hint.
 */
public final class HintRequestEvent {
}
