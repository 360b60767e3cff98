/*
 * Applies a finished type-1 collection load on the main thread, where AllCollectionType1Callback
 * posts it. It hides the fragment's loading UI, and only when refresh is set does it store the
 * items and redraw the adapter from the fragment's own categories, subCategories and page.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import analytics.RealmHelper;
import placeholder.ListLoadingPlaceholder;
import placeholder.LoadingPlaceholder;

public final class AllCollectionType1UpdateTask implements Runnable {
    public final AllCollectionType1Fragment collectionFragment;
    public final boolean refresh;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    public AllCollectionType1UpdateTask(AllCollectionType1Fragment fragment, boolean refresh, List items, AllCollectionsType1Adapter adapter) {
        collectionFragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType1Fragment owner = collectionFragment;
        boolean r = refresh;
        List values = items;
        AllCollectionsType1Adapter adapter = this.adapter;

            if(owner.progressLayout != null){
                owner.progressLayout.setVisibility(View.GONE);
            }
            // Only page 0 hides the placeholder; later pages just hide the progress layout. The
            // placeholder must be a ListLoadingPlaceholder or the cast throws.
            if(owner.page == 0) {
                LoadingPlaceholder listener = owner.loadingPlaceholder;
                if (listener != null) {
                    ((ListLoadingPlaceholder) listener).hide();
                }
            }

            if(r) {
                // The items reach storage only through RealmHelper. updateData itself receives the
                // fragment's categories, subCategories and page, not the list.
                RealmHelper.updateCategoriesProducts(com.google.gson.internal.a_2.g(values));
                adapter.updateData(owner.categories, owner.subCategories, owner.page);
            }
    }


}
