/*
 * The lower-case constant names are sent unchanged in the sourceDictionaries query parameter.
 */
package lookup;

/**
 * The dictionaries a word's definitions may come from.
 */
public enum DictionarySource {
    ahd, webster, wiktionary
}
