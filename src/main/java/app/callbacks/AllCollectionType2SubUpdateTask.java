/*
 * Applies a finished load for the type-2 sub-collection screen on the main thread, in the same
 * steps as the type-1 task. It hides the progress layout, hides the placeholder on the first page,
 * and then persists the items and redraws the adapter only when refresh is set.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import java.util.List;

import analytics.RealmHelper;
import placeholder.ListLoadingPlaceholder;
import placeholder.LoadingPlaceholder;

public final class AllCollectionType2SubUpdateTask implements Runnable {
    public final AllCollectionType2SubFragment subFragment;
    public final boolean refresh;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public AllCollectionType2SubUpdateTask(AllCollectionType2SubFragment fragment, boolean refresh, List items, AllCollectionsType2SubAdapter adapter){
        subFragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType2SubFragment owner = subFragment;
        boolean r = refresh;
        List values = items;
        AllCollectionsType2SubAdapter adapter = this.adapter;

        if(owner.progressLayout != null){
            owner.progressLayout.setVisibility(View.GONE);
        }
        // Only page 0 touches the placeholder, which must be a ListLoadingPlaceholder for the cast
        // to succeed.
        if (owner.page == 0) {
            LoadingPlaceholder listener = owner.loadingPlaceholder;
            if (listener != null) {
                ((ListLoadingPlaceholder) listener).hide();
            }
        }

        // With refresh false nothing is stored or redrawn. The adapter is rebuilt from the
        // fragment's categories, subCategories and page rather than from items.
        if(r) {
            RealmHelper.updateCategoriesProducts(com.google.gson.internal.a_2.g(values));
            adapter.updateData(owner.categories, owner.subCategories, owner.page);
        }
    }


}
