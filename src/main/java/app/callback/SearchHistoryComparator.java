package app.callback;

import java.util.Comparator;
import java.util.List;

import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

/** Orders search-history entries as the stored history keeps them: the newest first. */
public final class SearchHistoryComparator implements Comparator<Object> {
    public static final SearchHistoryComparator INSTANCE = new SearchHistoryComparator();

    @Override
    public int compare(Object first, Object second) {
        List<String> history = SearchRecentAndPopularFragments.readHistory();
        return Integer.compare(history.indexOf(first), history.indexOf(second));
    }
}
