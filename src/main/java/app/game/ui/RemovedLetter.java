package app.game.ui;

/**
 * The letter taken off the end of an answer, and whether it was the special letter.
 */
public final class RemovedLetter {
    public final String letter;
    public final boolean isSpecialLetter;

    public RemovedLetter(boolean isSpecialLetter, String letter) {
        this.isSpecialLetter = isSpecialLetter;
        this.letter = letter;
    }
}
