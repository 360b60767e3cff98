package events;

/**
 * The saved searches changed; the search page shows them again.
 */
public class SearchHistoryEvent {
}
