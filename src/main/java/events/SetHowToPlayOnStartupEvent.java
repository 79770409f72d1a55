package events;

/**
 * How to play is not to be shown at start-up again.
 */
public final class SetHowToPlayOnStartupEvent {
}
