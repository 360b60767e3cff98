/*
 * Wraps another filter result callback for the search filter screen. Each result is first tracked
 * as a product search with the query and the number of items, then forwarded to the delegate.
 * Last, its filters and total count are stored on the activity and the filter view is refreshed.
 */
package app.callback;

import androidx.annotation.Nullable;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.List;

import analytics.EventTracker;
import analytics.FilterResultCallback;
import app.model.Item;
import shop.BasketModels;

public class IntegrationSearchResultCallback implements FilterResultCallback {
    public final FilterResultCallback delegate;
    public final IntegrationSearchFilterActivity activity;
    public final String query;

    public IntegrationSearchResultCallback(
            IntegrationSearchFilterActivity activity,
            String query,
            FilterResultCallback handler
    ) {
        this.activity = activity;
        this.query = query;
        this.delegate = handler;
    }

    @Override
    public void onResult(@Nullable List<Item> items,
                         @Nullable String message,
                         @Nullable Integer count,
                         Boolean success,
                         List<BasketModels.JsonObjectNode> filters,
                         int paginationTotalCount
    ) {
        EventTracker.getInstance().trackProductSearch(query,
                (items != null ? items.size() : 0));
        // The delegate receives the item list size in place of the incoming count, and 0 as its
        // pagination total. A null list gives a count of 0.
        delegate.onResult(items, message,
                items != null ? items.size() : 0,
                success, filters,
                0
        );

        // The fields are set before updateFilterView so that the refresh reads this result's
        // filters and total.
        activity.filters = filters;
        activity.totalCount = paginationTotalCount;
        activity.updateFilterView();
    }

}
