/*
 * Declares one callback that takes an int, a string, a sort option and a filter result callback.
 */
package app.callback;

import analytics.FilterResultCallback;
import app.model.SortOption;

public interface ProductFetchCallback {
    void onFetched(int i, String str, SortOption sortOption, FilterResultCallback filterResultCallbackVar);
}
