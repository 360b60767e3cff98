/*
 * When asked to refresh, appends the stored search history to the activity's list and re-sorts it
 * with SearchHistoryComparator. In every case it then posts a SearchHistoryEvent so subscribers
 * learn of the change.
 */
package app.callback;

import com.belrito.base.activity.CommonSearchFilterActivity;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import org.greenrobot.eventbus.EventBus;
import events.SearchHistoryEvent;

import java.util.Collections;

public final class SearchRefreshTask implements Runnable {

    public final CommonSearchFilterActivity activity;
    public final boolean refresh;

    @Override
    public final void run() {
        CommonSearchFilterActivity self = activity;
        boolean shouldRefresh = refresh;
        if (shouldRefresh) {
            // addAll appends to what the list already holds; it does not clear the list first.
            self.searchHistory.addAll(SearchRecentAndPopularFragments.readHistory());
            Collections.sort(self.searchHistory, SearchHistoryComparator.INSTANCE);
        }
        // Posted whether or not the list was refreshed.
        EventBus.getDefault().post(new SearchHistoryEvent());
    }

    public SearchRefreshTask(CommonSearchFilterActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
}
