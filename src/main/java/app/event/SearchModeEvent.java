package app.event;

import java.util.List;

import filter.Filter;

/**
 * The search screen switches mode: "SEARCH" (typed search) or "FILTER" (the store's filters,
 * with the options to offer).
 */
public class SearchModeEvent {

    public final String mode;
    public List<Filter> filterOptions;

    public SearchModeEvent(String mode) {
        this.mode = mode;
    }
}
