package app.filters;

import android.view.View;

import com.belrito.base.fragment.filters.FilterCategoriesFragment;

/**
 * The categories page's load finished (kind 0): the progress goes, so the apply button takes
 * taps again, and a successful load shows the list as it now stands.
 */
public final class FilterResultRunnable implements Runnable {
    public final FilterCategoriesFragment fragment;
    public final boolean success;
    public final int kind;

    public FilterResultRunnable(FilterCategoriesFragment fragment, boolean success, int kind) {
        this.fragment = fragment;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.progressView.setVisibility(View.GONE);
        if (success && fragment.recyclerView.getAdapter() != null) {
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
