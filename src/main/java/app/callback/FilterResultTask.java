package app.callback;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

import analytics.BooleanCallback;

/**
 * A filtered products fetch for the filters screen answered (ProductsQueryCallback), on the main
 * thread: the screen's callback learns whether products came; a failed fetch brings none.
 */
public final class FilterResultTask implements Runnable {
    public final CommonFiltersActivity activity;
    public final List items;
    public final List filters;
    public final int total;
    public final String cursor;
    public final Boolean hasNext;
    public final BooleanCallback callback;

    public FilterResultTask(CommonFiltersActivity activity, List items, List filters, int total, String cursor,
                            Boolean hasNext, BooleanCallback callback) {
        this.activity = activity;
        this.items = items;
        this.filters = filters;
        this.total = total;
        this.cursor = cursor;
        this.hasNext = hasNext;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult2(items != null);
    }
}
