/*
 * Receives a boolean load result for the type-4 all-collections screen and moves the follow-up
 * work to the main thread. onResult2 wraps the fragment, item list and adapter captured at
 * construction in a TaskRunnable of kind 0 and posts it to a main-looper Handler. The list and
 * adapter are therefore updated on the UI thread, whatever thread reports the result.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;
import java.util.Objects;

import analytics.BooleanCallback;

public final class AllCollectionsLoadCallback implements BooleanCallback {
    public final AllCollectionType4Fragment fragment;
    public final List items;
    public final AllCollectionsType4Adapter adapter;

    @Override
    public final void onResult2(boolean success) {
        AllCollectionType4Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType4Adapter adapter = this.adapter;

        int pageSize = AllCollectionType4Fragment.PAGE_SIZE;
        Objects.requireNonNull(fragment);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(fragment, (boolean) success, items, adapter, 0));
    }

    public AllCollectionsLoadCallback(AllCollectionType4Fragment fragment, List items, AllCollectionsType4Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }
}
