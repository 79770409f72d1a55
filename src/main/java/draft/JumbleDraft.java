/*
 * Collects the words found for a candidate jumble; matches decides each candidate by using up
 * letters from a copy of the nine-letter word.
 */
package draft;

import java.util.ArrayList;

/**
 * A jumble being built: its nine-letter word, the key letter tried, and the words found so far
 * that can be made from them.
 */
public final class JumbleDraft {
    public final String word;
    public final String keyLetter;
    public final StringBuilder joinedWords = new StringBuilder();
    public final ArrayList<String> words = new ArrayList<>();

    public JumbleDraft(String word, String keyLetter) {
        this.word = word;
        this.keyLetter = keyLetter;
    }

    /**
     * A possible word has 4 to 9 letters, holds the key letter and uses each of the nine letters
     * at most once.
     */
    public final boolean matches(CharSequence candidate) {
        int length = candidate.length();
        if (length < 4 || length > 9) {
            return false;
        }
        // Each used letter is deleted from the copy, so a repeated letter matches only as often as
        // the word holds it. With word "aaabcdefg", "aaaa" fails on its fourth a.
        StringBuilder unused = new StringBuilder(word);
        boolean hasKeyLetter = false;
        for (int i = 0; i < length; i++) {
            String letter = String.valueOf(candidate.charAt(i));
            int at = unused.indexOf(letter);
            if (at < 0) {
                return false;
            }
            unused.deleteCharAt(at);
            // The letter is compared as a one-character string, so a keyLetter longer than one
            // character never matches and every candidate fails.
            hasKeyLetter |= letter.equals(keyLetter);
        }
        return hasKeyLetter;
    }
}
