/*
 * Pages the type-4 all-collections list as the user scrolls down. Each downward scroll copies the
 * layout manager's visible, total and first-visible counts into the fragment. When the visible
 * window reaches the end and the adapter has more pages, it shows the loading-more view and asks
 * the fragment for the next page.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionsScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType4Fragment fragment;

    public AllCollectionsScrollListener(AllCollectionType4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx,
                           int dy) {
        // Checking that the loading view is GONE stops a second request while one is running,
        // because the view becomes VISIBLE before loadNextPage. Upward or zero scrolls (dy <= 0)
        // never load.
        if (dy > 0 && this.fragment.loadingMoreView.getVisibility() == View.GONE) {
            fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            // This cast needs a LinearLayoutManager. Example: 10 children shown from position 40
            // out of 50 items gives 10 + 40 >= 50, so the next page is requested unless the
            // adapter reports its last page.
            fragment.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AllCollectionsType4Adapter adapter =
                    (AllCollectionsType4Adapter) (recyclerView.getAdapter());
            // Load the next page once the end of the list is reached
            if (fragment.visibleItemCount + fragment.firstVisibleItem >= fragment.totalItemCount &&
                    !adapter.isLastPage) {
                fragment.loadingMoreView.setVisibility(View.VISIBLE);
                fragment.loadNextPage(adapter);
            }
        }
    }
}
