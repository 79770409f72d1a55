/*
 * Carries the update notice's answer code as one immutable int field.
 */
package events;

/**
 * The update notice's answer: -1 go to the store, -2 later.
 */
public final class PromptBuyAppEvent {
    public final int result;

    public PromptBuyAppEvent(int result) {
        this.result = result;
    }
}
