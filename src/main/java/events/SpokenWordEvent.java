/*
 * Carries the word to speak as one immutable string field.
 */
package events;

/**
 * Speak this word aloud.
 */
public final class SpokenWordEvent {
    public final String word;

    public SpokenWordEvent(String word) {
        this.word = word;
    }
}
