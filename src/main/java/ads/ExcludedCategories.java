/*
 * Holds one static, shared, mutable set of two category labels.
 */
package ads;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ExcludedCategories {
    public static final HashSet<String> excludedSet = new HashSet<>(Arrays.asList("word puzzle", "word game"));
}
