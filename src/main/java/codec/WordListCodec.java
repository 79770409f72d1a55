/*
 * Converts between a comma-joined string and a list of words; encode joins with no spaces, and
 * decode splits on every comma.
 */
package codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A word list as stored in one column: the words joined by commas.
 */
public final class WordListCodec {

    public static ArrayList<String> decode(String joined) {
        // Empty text gives an empty list, not one empty word. split drops trailing empty parts, so
        // "a,b," decodes to [a, b]. A word containing a comma does not survive a round trip.
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public static String encode(Collection<?> words) {
        StringBuilder builder = new StringBuilder();
        for (Object word : words) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(word);
        }
        return builder.toString();
    }
}
