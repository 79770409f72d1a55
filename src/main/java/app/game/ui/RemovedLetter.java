package app.game.ui;

/**
 * The letter taken off the end of an answer, and whether its slot was marked used.
 */
public final class RemovedLetter {
    public final String letter;
    public final boolean isHighlighted;

    public RemovedLetter(boolean setIsHighlighted, String letter) {
        this.isHighlighted = setIsHighlighted;
        this.letter = letter;
    }
}
