/*
 * Carries the pop-up's result code, the word, and whether the pop-up was in additions mode, all
 * fixed at construction.
 */
package event;

/**
 * A word pop-up asks for the word's meaning or its removal.
 */
public final class MeaningEvent {
    public final int resultCode;
    public final String word;
    public final boolean addition;

    public MeaningEvent(int resultCode, String word, boolean addition) {
        this.resultCode = resultCode;
        this.word = word;
        this.addition = addition;
    }
}
