/*
 * Carries one immutable flag telling listeners whether the new-jumble task completed uncancelled.
 */
package events;

/**
 * The new-jumble task finished; success is false when it was cancelled.
 */
public final class JumbleLoadedEvent {
    public final boolean success;

    public JumbleLoadedEvent(boolean success) {
        this.success = success;
    }
}
