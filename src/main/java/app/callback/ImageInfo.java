package app.callback;

import java.util.List;

import com.belrito.base.activity.CommonFiltersActivity;

import analytics.BooleanCallback;
import filter.Filter;
import org.json.JSONObject;
import parser.ProductParser;

/**
 * The filter screen's filters were fetched, on its UI thread (CommonFiltersResultListener): the
 * filters the answer carries (its first value, a list, or a search provider's answer with its
 * facets) replace those shown, then the callback hears whether the fetch worked.
 */
public final class ImageInfo implements Runnable {
    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] values;
    public final BooleanCallback callback;

    public ImageInfo(CommonFiltersActivity activity, boolean success, Object[] values, BooleanCallback callback) {
        this.activity = activity;
        this.success = success;
        this.values = values;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success && values != null && values.length > 0 && values[0] instanceof JSONObject) {
            // A search provider's answer: its facets are the filters.
            values[0] = ProductParser.parseFilters((JSONObject) values[0]);
        }
        if (success && values != null && values.length > 0 && values[0] instanceof List) {
            activity.filterList.clear();
            for (Object filter : (List) values[0]) {
                if (filter instanceof Filter) {
                    activity.filterList.add((Filter) filter);
                }
            }
            activity.showFilters();
        }
        if (callback != null) {
            callback.onResult2(success);
        }
    }
}
