package filter;

import java.io.Serializable;

/**
 * One chosen (or offered) value of a list filter: the filter's key and the value sent to the
 * store or search provider, with the text shown for it. {@code type} is the provider's filter
 * type ("price", "collection", "review_ratings" ...).
 */
public class FilterOption implements Serializable {
    public String key;
    public String value;
    public String title;
    public String label;
    public String type;
    public int count;
    /** A rating filter matches the exact star count, not "and up". */
    public boolean showExactRating;

    public FilterOption() {
    }

    public FilterOption(String key, String value, String label) {
        this.key = key;
        this.value = value;
        this.label = label;
        this.title = label;
    }
}
