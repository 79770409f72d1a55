package au.com.pribetia.jumblee.newsfeed;

/**
 * Thrown when we find an RSS item, we already have.
 * We can stop parsing.
 */
public final class StopParsingException extends RuntimeException {
}
