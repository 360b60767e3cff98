/*
 * Drives paging for the collection type 3 list. On each downward scroll it records the layout
 * manager's counts on the fragment. When the last item is in view and the adapter has not loaded
 * everything, it shows the loading layout and calls loadMore.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import org.jetbrains.annotations.NotNull;

public class CollectionType3ScrollListener extends RecyclerView.OnScrollListener {

    public final AllCollectionType3Fragment fragment;
    public CollectionType3ScrollListener(AllCollectionType3Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            // A visible loading layout marks a page request in flight, so skipping here avoids
            // duplicate loadMore calls until CollectionType3LoadTask hides it again.
            if(fragment.loadingLayout.getVisibility() == View.GONE) {
                fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                fragment.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                final AllCollectionsType3Adapter adapter = (AllCollectionsType3Adapter) recyclerView.getAdapter();
                // For example, 5 visible plus first position 15 reaches a total of 20 and triggers
                // a load; with first position 14 it does not.
                if ((fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount) &&
                        !adapter.allLoaded) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
