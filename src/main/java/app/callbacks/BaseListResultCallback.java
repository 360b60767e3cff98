/*
 * Moves a filter result for a base list onto the main thread. onResult keeps only the items, the
 * hasMore flag and the query string. It posts a BaseListUpdateTask built from these plus the
 * fragment, loading callback, progress view and flag captured here. The total, extra items and
 * position arguments are not used.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;

import java.util.List;
import java.util.Objects;

import analytics.FilterResultCallback;
import util.LoadingCallback;

public final class BaseListResultCallback implements FilterResultCallback {
    public final BaseListFragment fragment;
    public final LoadingCallback callback;
    public final View view;
    public final boolean flag;

    @Override
    public final void onResult(List items, String query, Integer total,
                               Boolean hasMore, List extraItems, int position) {
        BaseListFragment fragment = this.fragment;
        LoadingCallback callback     = this.callback;
        View view             = this.view;
        boolean flag               = this.flag;

        String tag = BaseListFragment.TAG;

        Objects.requireNonNull(fragment);

        // The query travels on as the next-page marker; a digits-only value such as "3" becomes
        // the fragment's page number in the update task.
        new Handler(Looper.getMainLooper()).post(
                new BaseListUpdateTask(fragment, callback, items, hasMore,
                        view, flag, query));
    }

    public BaseListResultCallback(BaseListFragment fragment, LoadingCallback callback,
                                 View view, boolean flag) {
        this.fragment = fragment;
        this.callback = callback;
        this.view     = view;
        this.flag     = flag;
    }
}
