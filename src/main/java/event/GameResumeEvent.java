package event;

/**
 * A dialog over the game screen was closed.
 */
public final class GameResumeEvent {
}
