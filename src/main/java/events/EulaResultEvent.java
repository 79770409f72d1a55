/*
 * Carries the EULA dialog's answer code as one immutable int.
 */
package events;

/**
 * The EULA dialog's answer: -1 accepted, -2 declined.
 */
public final class EulaResultEvent {
    public final int result;

    public EulaResultEvent(int result) {
        this.result = result;
    }
}
