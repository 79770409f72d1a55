package app.events;

/**
 * The base event: gives every activity an onEvent method, which EventBus 2 asks of a subscriber.
 */
public class Event {
}
