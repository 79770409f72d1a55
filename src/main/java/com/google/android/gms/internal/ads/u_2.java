package com.google.android.gms.internal.ads;

import java.util.List;

/**
 * The app's snapshot of the letter lattice at one moment: the nine-letter word, the answer being
 * formed, the key letter, the other letters in their shown order, whether the game is in play and
 * whether the key letter is in the answer.
 */
public final class u_2 {
    public final String u;
    public final String v;
    public final String w;
    public final List<String> x;
    public final boolean t;
    public final boolean s;

    public u_2(String word, String answer, String specialLetter, List<String> letters, boolean inProgress, boolean specialLetterSelected) {
        this.u = word;
        this.v = answer;
        this.w = specialLetter;
        this.x = letters;
        this.t = inProgress;
        this.s = specialLetterSelected;
    }
}
