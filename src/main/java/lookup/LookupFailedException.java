/*
 * Checked exception that fetch throws for any I/O or JSON failure, keeping the cause.
 */
package lookup;

/**
 * The definitions server could not be asked, or its answer could not be read.
 */
public final class LookupFailedException extends Exception {

    public LookupFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
