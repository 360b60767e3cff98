package events;

/**
 * Asks the filter screen to show the filters of a list type ("CATEGORY" or "SEARCH").
 */
public class FilterScreenEvent {

    public String type;

    public FilterScreenEvent(String type) {
        this.type = type;
    }
}
