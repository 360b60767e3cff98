/*
 * Applies one finished collection type 3 page load on the UI thread. It hides the footer loading
 * layout on every run and hides the full-list placeholder only for the first page. On success it
 * also saves the collections through RealmHelper and then asks the adapter to reload the current
 * menu, category and page.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;

import analytics.RealmHelper;
import placeholder.ListLoadingPlaceholder;

public final class CollectionType3LoadTask implements Runnable {

    public CollectionType3LoadTask(AllCollectionType3Fragment fragment,boolean success,List collections,AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.success = success;
        this.collections = collections;
        this.adapter = adapter;
    }

    public final AllCollectionType3Fragment fragment;
    public final boolean success;
    public final List collections;
    public final AllCollectionsType3Adapter adapter;

    @Override
    public final void run() {
        AllCollectionType3Fragment fragment = this.fragment;
        boolean success = this.success;
        List collections = this.collections;
        AllCollectionsType3Adapter adapter = this.adapter;
        // Hiding the footer here also re-arms CollectionType3ScrollListener, which asks for more
        // only while this layout is GONE; the null check lets the task run when the fragment has
        // no loading layout.
        if(fragment.loadingLayout != null) {
            fragment.loadingLayout.setVisibility(View.GONE);
        }
        if (fragment.page == 0) {
            if(fragment.loadingPlaceholder != null) {
                ((ListLoadingPlaceholder) fragment.loadingPlaceholder).hide();
            }
        }
        if (success) {
            RealmHelper.saveCollections(com.google.gson.internal.a_2.g(collections));
            adapter.updateItems(fragment.menuId,fragment.categoryId,fragment.page);
        }
    }

}
