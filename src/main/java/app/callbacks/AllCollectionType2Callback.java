/*
 * Hands a boolean result for the type-2 collection screen to the main thread: onResult2 posts a
 * UiUpdateRunnable of type 0 that carries the stored fragment, item list and adapter with the
 * flag.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import analytics.BooleanCallback;

public final class AllCollectionType2Callback implements BooleanCallback {
    public final AllCollectionType2Fragment collectionFragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    public AllCollectionType2Callback(AllCollectionType2Fragment fragment, List items, AllCollectionsType2Adapter adapter) {
        this.collectionFragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean success) {

        AllCollectionType2Fragment owner = collectionFragment;
        List values = items;
        AllCollectionsType2Adapter adapter = this.adapter;
        // Type 0 selects UiUpdateRunnable's collection branch, which casts first to List and
        // second to the adapter. Any other type would treat them as shipping arguments.
        new Handler(Looper.getMainLooper()).post(new UiUpdateRunnable(owner, success, values, adapter, 0));
    }
}
