/*
 * Applies one page of filter results to a base list on the main thread. It first tells the loading
 * callback that loading has ended. When items arrived, it stores hasMore, hides the progress view
 * and, if clear is set, empties the adapter and scrolls to the top. It then appends the items,
 * records the query as the next-page marker and refreshes the adapter.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.List;
import java.util.Objects;

import progress.LoadingIndicatorCallback;
import util.LoadingCallback;

public final class BaseListUpdateTask implements Runnable {
    public final BaseListFragment fragment;
    public final LoadingCallback callback;
    public final List items;
    public final Boolean hasMore;
    public final View view;
    public final boolean clear;
    public final String query;

    @Override
    public final void run() {
        BaseListFragment fragment = this.fragment;
        LoadingCallback callback     = this.callback;
        List items      = this.items;
        Boolean hasMore       = this.hasMore;
        View view             = this.view;
        boolean clear         = this.clear;
        String query          = this.query;

        String tag = BaseListFragment.TAG;

        Objects.requireNonNull(fragment);
        if (callback != null) {
            ((LoadingIndicatorCallback) callback).onLoaded(true);
        }

        // A null item list leaves the list, hasMore and page fields unchanged; the indicator has
        // already been told that loading ended.
        if (items == null) return;

        try {
            fragment.hasMore = hasMore;
            view.setVisibility(View.GONE);

            if (clear) {
                ((Theme1ItemListAdapter) fragment.adapter).clearItems();
                fragment.recyclerView.scrollToPosition(0);
            }

            ((Theme1ItemListAdapter) fragment.adapter).addItems(items);
            fragment.nextPage = query;

            // Only a digits-only marker updates pageNumber. "3" gives pageNumber 3, while a cursor
            // string such as "abc" is kept only in nextPage.
            if (TextUtils.isDigitsOnly(query)) {
                fragment.pageNumber = Integer.parseInt(fragment.nextPage);
            }

            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public BaseListUpdateTask(BaseListFragment fragment, LoadingCallback callback, List items,
                             Boolean hasMore, View view, boolean clear, String query) {
        this.fragment = fragment;
        this.callback     = callback;
        this.items      = items;
        this.hasMore       = hasMore;
        this.view             = view;
        this.clear         = clear;
        this.query          = query;
    }
}
