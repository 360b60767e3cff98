/*
 * Applies one search response to a base list. It hides the progress view. When flag is set, it
 * stores args[0] as the fragment's result JSON, optionally clears the adapter and scrolls to the
 * top, appends the parsed products and recomputes whether more pages exist. clear separates a
 * fresh search, which replaces the list, from a later page, which is appended. An AppPlugin switch
 * chooses which parser decides hasMore.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.Objects;

import org.json.JSONObject;

import app.model.AppPlugin;
import parser.PageInfo;
import parser.ProductParser;

public final class BaseListParseTask implements Runnable {
    public final BaseListSearchCallback task;
    public final View view;
    public final boolean flag;
    public final Object[] args;
    public final boolean clear;

    @Override
    public final void run() {
        BaseListSearchCallback task = this.task;
        View view        = this.view;
        boolean flag          = this.flag;
        Object[] args         = this.args;
        boolean clear         = this.clear;

        Objects.requireNonNull(task);
        try {
            view.setVisibility(View.GONE);

            // With flag false, only the progress view is hidden; the result JSON, list contents
            // and hasMore stay as they were.
            if (flag) {
                BaseListFragment fragment = task.fragment;
                fragment.resultJson = (JSONObject) args[0];
                // The adapter is cast to Theme1ItemListAdapter; any other adapter type ends up in
                // the catch below.
                if (clear) {
                    ((Theme1ItemListAdapter) fragment.adapter).clearItems();
                    task.fragment.recyclerView.scrollToPosition(0);
                }

                BaseListFragment fragment2 = task.fragment;
                ((Theme1ItemListAdapter) fragment2.adapter).addItems(
                        ProductParser.parseProducts(fragment2.resultJson));

                // With the plugin enabled, more pages exist only if the products parse to a
                // non-null list and the response reports a next page. Otherwise parsePage reads
                // the response against the current pageNumber, and its hasMore is used.
                if (AppPlugin.isSearchaniseEnabled()) {
                    BaseListFragment f = task.fragment;
                    f.hasMore = ProductParser.parseProducts(f.resultJson) != null &&
                            ProductParser.parseHasNextPage(task.fragment.resultJson);
                } else {
                    BaseListFragment f = task.fragment;
                    PageInfo parsed =
                            ProductParser.parsePage(f.resultJson, f.pageNumber);
                    task.fragment.hasMore = parsed.hasMore;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a wrong args[0] type, is logged and stops further paging.
            // The list may already be cleared at that point.
            Log.e("BaseListParseTask", "Failed to apply search response", e);
            if (flag && task.fragment != null) {
                task.fragment.hasMore = false;
            }
            return;
        }
    }

    public BaseListParseTask(BaseListSearchCallback task, View view,
                             boolean flag, Object[] args, boolean clear) {
        this.task      = task;
        this.view      = view;
        this.flag      = flag;
        this.args      = args;
        this.clear     = clear;
    }
}
