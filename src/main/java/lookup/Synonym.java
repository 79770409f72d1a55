/*
 * Holds a synonym's trimmed text and the start and end offsets of its link, both 0 until set.
 * Ordering compares the text alone and is case-sensitive, so capitals sort first.
 */
package lookup;

/**
 * A synonym named in a definition, with where its link sits in the formatted text.
 */
public final class Synonym implements Comparable<Synonym> {
    /**
     * The phrases that introduce a synonym in a definition's text.
     */
    public static final String[] markers = {"See Synonyms at", "Synonym of", "See synonym", "Synonymous with"};
    public final String text;
    public int start;
    public int end;

    public Synonym(String text) {
        this.text = text.trim();
    }

    @Override
    public int compareTo(Synonym other) {
        return text.compareTo(other.text);
    }
}
