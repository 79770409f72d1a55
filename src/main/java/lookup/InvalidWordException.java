/*
 * Checked exception that fetch throws, before any request, for a word that isn't all letters.
 */
package lookup;

/**
 * The word holds other characters than letters, so it is not looked up.
 */
public final class InvalidWordException extends Exception {

    public InvalidWordException(String message, Throwable cause) {
        super(message, cause);
    }
}
