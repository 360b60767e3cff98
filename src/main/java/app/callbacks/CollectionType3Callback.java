/*
 * Forwards a boolean load result for a collection type 3 page to the main thread, where
 * CollectionType3LoadTask hides the loading views and, on success, stores and shows the
 * collections.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;

import analytics.BooleanCallback;

public final class CollectionType3Callback implements BooleanCallback {

    public CollectionType3Callback(AllCollectionType3Fragment fragment,List collections,AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.collections = collections;
        this.adapter = adapter;
    }

    public final AllCollectionType3Fragment fragment;
    public final List collections;
    public final AllCollectionsType3Adapter adapter;

    @Override
    public final void onResult2(boolean success) {
        // Posting to the main looper lets the result arrive on any thread while the view work runs
        // on the UI thread.
        new Handler(Looper.getMainLooper()).post(
                new CollectionType3LoadTask(fragment, success, collections, adapter));
    }

}
