/*
 * Forwards a boolean load result for a collection type 2 page to the main thread, where
 * AllCollectionType2SubUpdateTask applies it with the fragment, list and adapter captured at
 * construction.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import analytics.BooleanCallback;

public final class CollectionType2Callback implements BooleanCallback {

    public CollectionType2Callback(AllCollectionType2SubFragment fragment,List collections,AllCollectionsType2SubAdapter adapter) {
        this.fragment = fragment;
        this.collections = collections;
        this.adapter = adapter;
    }

    public final AllCollectionType2SubFragment fragment;
    public final List collections;
    public final AllCollectionsType2SubAdapter adapter;

    @Override
    public final void onResult2(boolean success) {
        // Posting to the main looper lets onResult2 be called from any thread while the view
        // updates still run on the UI thread.
        new Handler(Looper.getMainLooper()).post(
                new AllCollectionType2SubUpdateTask(fragment, success, collections, adapter));
    }

}
