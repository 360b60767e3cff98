package app.event;

/**
 * The filters of a list were changed; the list is read again with them.
 */
public class FilterEvent {
}
