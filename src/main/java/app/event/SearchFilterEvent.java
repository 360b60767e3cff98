package app.event;

/**
 * The search filters were applied; the search results are read again.
 */
public class SearchFilterEvent {
}
