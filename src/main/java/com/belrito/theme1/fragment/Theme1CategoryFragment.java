package com.belrito.theme1.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import analytics.FilterResultCallback;
import analytics.LoadingListener;
import app.callback.ActionClickListener2;
import app.callbacks.BaseListLoadCallback;
import app.model.AppPlugin;
import app.callback.ProductsQueryCallback;
import app.callback.ShippingClickListener;
import app.model.Item;
import app.model.SortOption;
import app.network.AllProductsCallback;
import app.network.CollectionFragment;
import app.network.MultiStepTask;
import app.network.ProductsByCategoryHandler;
import category.CategoryLoadListener;
import io.realm.RealmList;
import placeholder.LoadingPlaceholder;
import placeholder.ListLoadingPlaceholder;
import shop.BasketModels;

/**
 * The products of a collection (arguments "categoryId", none for the whole catalogue, "title",
 * and "sortKey" for a sorted list), read from the store a page at a time as the list scrolls to its end. The sort button
 * picks another order, the filter button opens the filter screen; either starts the list again.
 */
public class Theme1CategoryFragment extends BaseListFragment {

    public static final int FILTER_REQUEST_CODE = 100;

    public Context context;
    public String categoryTitle;
    /** The store's filters for this collection, as its last page gave them. */
    public List filters;
    public BelritoTextView filterButton;
    public BelritoTextView sortButton;
    public LinearLayout filterLayout;
    public View filterBar;
    public View loadingView;
    public View emptyView;
    public LoadingPlaceholder placeholderScreen;
    public LoadingListener loadingListener;
    /** The store's cursor after the last page read; null before the first. */
    public String cursor;
    public int page;
    /** A page is being read. */
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme1_category, container, false);
        context = getSafeContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        categoryId = args.getString("categoryId");
        categoryTitle = args.getString("title");
        categoryName = categoryTitle;
        if (args.getSerializable("sortKey") instanceof SortOption) {
            sortOption = (SortOption) args.getSerializable("sortKey");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        filterLayout = view.findViewById(R.id.filterLayout);
        filterButton = view.findViewById(R.id.filterButton);
        sortButton = view.findViewById(R.id.sortButton);
        filterBar = view.findViewById(R.id.filterBar);
        loadingView = view.findViewById(R.id.loadingView);
        emptyView = view.findViewById(R.id.emptyView);
        placeholderScreen = new ListLoadingPlaceholder(view.findViewById(R.id.placeholderView));
        loadingListener = new CategoryLoadListener(this);
        adapter = new Theme1ItemListAdapter(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadNextPage();
                }
            }
        });
        sortButton.setOnClickListener(new ShippingClickListener(this, 2));
        filterButton.setOnClickListener(new ActionClickListener2(this, 3));
        if (sortOption != null) {
            sortButton.setText(sortOption.sortLabel);
        }
        loadNextPage();
        return view;
    }

    /** Reads the next page, unless one is on its way or the last has been read. */
    public void loadNextPage() {
        if (providerBacked()) {
            // A search provider answers the collection's pages, under the sort and filter bar; the
            // loading view shows while one is on its way, and the first page (pageNumber 0) starts
            // the list over.
            if (pageNumber == 0) {
                ((ListLoadingPlaceholder) placeholderScreen).hide();
                filterLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView.getVisibility() != View.VISIBLE && Boolean.TRUE.equals(hasMore)) {
                // pageNumber counts the pages read; SearchSpring and Boost number pages from 1,
                // Searchanise's start index from page 0.
                boolean first = pageNumber == 0;
                int read = pageNumber + 1;
                if (!AppPlugin.isSearchaniseEnabled()) {
                    pageNumber = read;
                }
                new BaseListLoadCallback(this, loadingView, first).onResult2(true);
                pageNumber = read;
            }
            return;
        }
        if (loading || (cursor != null && !Boolean.TRUE.equals(hasMore))) {
            return;
        }
        loading = true;
        if (cursor != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(categoryId)) {
            // Without a collection the list is the store's whole catalogue, in a product order.
            SortOption order = sortOption;
            if (order == null) {
                order = new SortOption();
                order.setSortIndex(0, true, false);
            }
            BasketModels.QueryBuilder all = BasketModels.createQuery(AppUtils.fragmentSpecs(), new ProductsQueryCallback(order, cursor));
            BelritoApplication.instance.graphClient().query(all).enqueue(new AllProductsCallback(
                    all, requireActivity(), new PageCallback(this), new RealmList(), order));
            return;
        }
        ArrayList products = filterInputs(selectedFilters);
        BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(),
                new CollectionFragment(categoryId, products, cursor, sortOption));
        BelritoApplication.instance.graphClient().query(query).enqueue(new ProductsByCategoryHandler(
                query, new PageCallback(this), requireActivity(), new RealmList(), categoryId, sortOption, products));
    }

    /** A search provider answers the pages of a collection's list. */
    public boolean providerBacked() {
        return !TextUtils.isEmpty(categoryId) && (AppPlugin.isSearchSpringEnabled() || AppPlugin.isBoostsearchEnabled() || AppPlugin.isSearchaniseEnabled());
    }

    @Override
    public void reload() {
        // A first page that came back empty left the last load unfinished.
        loading = false;
        cursor = null;
        page = 0;
        pageNumber = 0;
        hasMore = Boolean.TRUE;
        ((Theme1ItemListAdapter) adapter).clearItems();
        emptyView.setVisibility(View.GONE);
        loadNextPage();
    }

    /** Shows the number of chosen filters on the filter button. */
    public void updateFilterButton(BelritoTextView button) {
        allFilters = toFilters(filters);
        button.setText(selectedFilters.isEmpty() ? getString(R.string.list_filter_title)
                : getString(R.string.list_filter_count, selectedFilters.size()));
    }

    public boolean isSortEnabled() {
        return sortOption != null;
    }

    public Context getActivityContext() {
        return context;
    }

    /** The sort button: a list of orders; the chosen one starts the list again. */
    public void handleClick() {
        String[] labels = getResources().getStringArray(R.array.product_collection_sort_list);
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.list_sort_title)
                .setItems(labels, (dialog, which) -> {
                    sortOption = new SortOption();
                    sortOption.setSortIndex(which, TextUtils.isEmpty(categoryId), false);
                    sortOption.updateSortLabel(TextUtils.isEmpty(categoryId));
                    sortButton.setText(sortOption.sortLabel);
                    if (providerBacked()) {
                        sortOption.sortMode = sortOption.providerSort();
                    }
                    reload();
                })
                .show();
    }

    /** One page of the collection, handed to the main thread. */
    static final class PageCallback implements FilterResultCallback {
        final Theme1CategoryFragment fragment;

        PageCallback(Theme1CategoryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(@Nullable List<Item> items, @Nullable String cursor, @Nullable Integer count,
                             Boolean hasNextPage, List<BasketModels.JsonObjectNode> filters, int totalCount) {
            new Handler(Looper.getMainLooper()).post(
                    new MultiStepTask(fragment, filters, items, hasNextPage, cursor, 1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST_CODE) {
            updateFilterButton(filterButton);
        }
    }
}
