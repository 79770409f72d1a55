/*
 * Carries the button's result code, the word, and whether the pop-up was adding, for the
 * subscriber to act on.
 */
package event;

/**
 * A word pop-up's answer: add or remove the word.
 */
public final class WordActionEvent {
    public final int resultCode;
    public final String word;
    public final boolean addition;

    public WordActionEvent(int resultCode, String word, boolean addition) {
        this.resultCode = resultCode;
        this.word = word;
        this.addition = addition;
    }
}
