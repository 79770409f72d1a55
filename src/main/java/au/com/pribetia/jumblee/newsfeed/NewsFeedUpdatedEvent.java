package au.com.pribetia.jumblee.newsfeed;

/**
 * Posted after the RSS news feed has been read successfully.
 */
public final class NewsFeedUpdatedEvent {
}
