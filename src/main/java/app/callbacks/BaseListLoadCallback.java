/*
 * Starts a filtered search for a base list once a boolean callback reports success. It hides the
 * given progress view and looks up the fragment's category in the default Realm. It builds a
 * filter URL from the category id and the fragment's current filters, page and sort, then shows
 * the view again. Finally it fetches results into a BaseListSearchCallback that carries the same
 * view and flag.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.Objects;

import app.network.SearchApi;
import io.realm.Realm;
import app.model.Category;
import analytics.BooleanCallback;
import analytics.RealmHelper;

public final class BaseListLoadCallback implements BooleanCallback {
    public final BaseListFragment fragment;
    public final View view;
    public final boolean flag;

    @Override
    public final void onResult2(boolean success) {
        BaseListFragment fragment = this.fragment;
        View view     = this.view;
        boolean flag       = this.flag;

        String tag = BaseListFragment.TAG;

        Objects.requireNonNull(fragment);
        // On failure nothing changes, so the progress view keeps its current visibility.
        if (!success) return;

        view.setVisibility(View.GONE);

        Realm realm = Realm.getDefaultInstance();
        try {
            Category category = RealmHelper.findCategoryByCategoryId(
                    realm, fragment.categoryId);

            // If no category matches the fragment's categoryId, the view stays hidden and no
            // request is made.
            if (category != null) {
                // Uses the fragment's chosen filters, pageNumber and sort as they are at this
                // moment.
                String url = SearchApi.buildFilterUrl(
                        category.getCategoryId(),
                        fragment.selectedFilters, fragment.pageNumber, fragment.sortOption);

                view.setVisibility(View.VISIBLE);

                SearchApi.fetchResults(url, new BaseListSearchCallback(fragment, view, flag));
            }
        } finally {
            // Closing in finally releases the Realm even if building the URL or starting the fetch
            // throws; only the URL string is used past the lookup.
            realm.close();
        }
    }

    public BaseListLoadCallback(BaseListFragment fragment, View view, boolean flag) {
        this.fragment = fragment;
        this.view     = view;
        this.flag     = flag;
    }
}
