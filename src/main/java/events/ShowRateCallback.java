/*
 * Carries the rate-me prompt's answer code as one immutable int.
 */
package events;

/**
 * The rate-me prompt's answer: -1 rate now, -2 later.
 */
public final class ShowRateCallback {
    public final int result;

    public ShowRateCallback(int result) {
        this.result = result;
    }
}
