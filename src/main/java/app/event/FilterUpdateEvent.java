package app.event;

/**
 * The chosen filters changed; the filter screen shows them again.
 */
public class FilterUpdateEvent {
}
