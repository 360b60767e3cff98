/*
 * Hands a boolean result for the type-1 collection screen to the main thread: onResult2 packs the
 * stored fragment, item list and adapter with the flag into an AllCollectionType1UpdateTask.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import analytics.BooleanCallback;

public final class AllCollectionType1Callback implements BooleanCallback {
    public final AllCollectionType1Fragment collectionFragment;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    public AllCollectionType1Callback(AllCollectionType1Fragment fragment, List items, AllCollectionsType1Adapter adapter){
        collectionFragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onResult2(boolean success) {

        AllCollectionType1Fragment owner = collectionFragment;
        List values = items;
        AllCollectionsType1Adapter adapter = this.adapter;

        // Posting through a main-looper Handler runs the task on the main thread whatever thread
        // calls onResult2. The success flag becomes the task's refresh flag, so a false result
        // still hides the loading UI.
        new Handler(Looper.getMainLooper()).post( new AllCollectionType1UpdateTask(owner, success, values, adapter));
    }
}
