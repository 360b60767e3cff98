package filter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A filter a list offers (price range, colour, vendor, rating, categories ...), with the values
 * it can take. {@code type} picks the page of the filter screen that sets it.
 */
public class Filter implements Serializable {
    public String key;
    public String title;
    public String type;
    public ArrayList<FilterOption> options = new ArrayList<>();

    public Filter() {
    }

    public Filter(String key, String title, String type) {
        this.key = key;
        this.title = title;
        this.type = type;
    }
}
