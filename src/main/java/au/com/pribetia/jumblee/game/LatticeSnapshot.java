/*
 * Holds six values, fixed at construction, that describe the lattice at one moment. The letters
 * list is stored as given, so later changes its owner makes to it show through the snapshot.
 */
package au.com.pribetia.jumblee.game;

import java.util.List;

/**
 * The app's snapshot of the letter lattice at one moment: the nine-letter word, the answer being
 * formed, the key letter, the other letters in their shown order, whether the game is in play and
 * whether the key letter is in the answer.
 */
public final class LatticeSnapshot {
    public final String word;
    public final String answer;
    public final String specialLetter;
    public final List<String> letters;
    public final boolean inProgress;
    public final boolean specialLetterSelected;

    public LatticeSnapshot(String word, String answer, String specialLetter, List<String> letters, boolean inProgress, boolean specialLetterSelected) {
        this.word = word;
        this.answer = answer;
        this.specialLetter = specialLetter;
        this.letters = letters;
        this.inProgress = inProgress;
        this.specialLetterSelected = specialLetterSelected;
    }
}
