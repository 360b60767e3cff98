/*
 * Builds the search landing page: a tappable box and a list of recent terms that both open the
 * search screen, and a list of visible categories that swaps in a product list. Recent terms live
 * in the app's shared preferences as one newline-joined string; addToHistory writes that string
 * and readHistory parses it. onResume turns it into recentItems each time the page comes back,
 * while popular categories are read from Realm once per view creation. Both adapters read the
 * fragment's lists directly, so a list must be filled before its adapter is notified.
 */
package com.belrito.base.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.AppUtils;
import analytics.ItemTypes;
import analytics.RealmHelper;
import app.model.Category;
import app.model.Item;
import io.realm.Realm;

/**
 * The search page opened from the menu (SEARCH): a search box, the customer's recent searches
 * and the store's popular categories. A search term opens the search screen with it; a category
 * opens its products.
 */
public class SearchRecentAndPopularFragments extends BaseFragment {

    /** Preference holding the recent search terms, newest first, separated by new lines. */
    public static final String HISTORY_KEY = "searchHistory";
    /**
     * Most terms kept; addToHistory drops the oldest ones past this count.
     */
    public static final int HISTORY_SIZE = 10;

    public RecyclerView recyclerView;
    public RecyclerView popularRv;
    /**
     * Backs SearchAdapter and is rebuilt from the preference in every onResume.
     */
    public final List<SearchItem> recentItems = new ArrayList<>();
    /**
     * Backs PopularSearchAdapter and is filled once in onCreateView.
     */
    public final List<Category> popularCategories = new ArrayList<>();

    /** Remembers a search term at the top of the recent searches. */
    public static void addToHistory(String term) {
        if (TextUtils.isEmpty(term)) {
            return;
        }
        // Removing the term before inserting it keeps each term once and moves a repeat to the
        // top: history [a, b, c] plus "b" becomes [b, a, c]. An eleventh distinct term pushes the
        // last one out.
        List<String> terms = readHistory();
        terms.remove(term);
        terms.add(0, term);
        while (terms.size() > HISTORY_SIZE) {
            terms.remove(terms.size() - 1);
        }
        BelritoApplication.instance.preferences.edit().putString(HISTORY_KEY, TextUtils.join("\n", terms)).apply();
    }

    public static List<String> readHistory() {
        String saved = BelritoApplication.instance.preferences.getString(HISTORY_KEY, "");
        // An empty string yields an empty list rather than one blank entry. Copying into an
        // ArrayList makes the result growable, which addToHistory relies on for remove and add.
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recent_popular, container, false);
        // Passing null opens the search screen with no preset query.
        view.findViewById(R.id.searchBoxTv).setOnClickListener(v -> openSearch(null));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(new SearchAdapter(this));
        popularRv = view.findViewById(R.id.popularRv);
        popularRv.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        popularRv.setAdapter(new PopularSearchAdapter(this));
        popularCategories.clear();
        popularCategories.addAll(RealmHelper.getVisibleCategories(Realm.getDefaultInstance()));
        // The heading is hidden when no category is visible, so no empty section shows.
        view.findViewById(R.id.popularTitleTv).setVisibility(popularCategories.isEmpty() ? View.GONE : View.VISIBLE);
        // Kept so that onResume can reach the recent-searches heading.
        this.view = view;
        return view;
    }

    /**
     * Assigned in onCreateView and read in onResume, so onResume depends on the view having been
     * created.
     */
    View view;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt here rather than in onCreateView, so that terms saved while the search screen
        // was open appear when the user returns. Each item carries only a term and no product.
        recentItems.clear();
        for (String term : readHistory()) {
            recentItems.add(new SearchItem(term, null));
        }
        view.findViewById(R.id.recentTitleTv).setVisibility(recentItems.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public Context getHostContext() {
        return getSafeContext();
    }

    /** Opens the search screen, with a term to search for at once (or none). */
    public void openSearch(@Nullable String term) {
        Intent intent = new Intent(getHostContext(), IntegrationSearchFilterActivity.class);
        // With a null term the intent carries no "query" extra.
        if (term != null) {
            intent.putExtra("query", term);
        }
        startActivity(intent);
    }

    /** A recent search: its term, or a product looked at from the search. */
    public static class SearchItem {
        public final String term;
        public final Item product;

        public SearchItem(String term, Item product) {
            this.term = term;
            this.product = product;
        }
    }

    /** The recent searches. */
    public static class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ItemHolder> {
        public final SearchRecentAndPopularFragments fragment;

        public SearchAdapter(SearchRecentAndPopularFragments fragment) {
            this.fragment = fragment;
        }

        public static class ItemHolder extends RecyclerView.ViewHolder {
            public final SearchAdapter parent;
            /**
             * Set on every bind, so the click listener reads the item shown now and not one from
             * before the holder was recycled.
             */
            public SearchItem searchItem;

            public ItemHolder(SearchAdapter parent, View itemView) {
                super(itemView);
                this.parent = parent;
            }
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_term, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // The inflated item view is itself the text view, which is why it is cast to
            // BelritoTextView.
            holder.searchItem = fragment.recentItems.get(position);
            ((BelritoTextView) holder.itemView).setText(holder.searchItem.term);
            holder.itemView.setOnClickListener(v -> fragment.openSearch(holder.searchItem.term));
        }

        @Override
        public int getItemCount() {
            return fragment.recentItems.size();
        }
    }

    /** The popular categories. */
    public static class PopularSearchAdapter extends RecyclerView.Adapter<PopularSearchAdapter.ViewHolder> {
        public final SearchRecentAndPopularFragments owner;

        public PopularSearchAdapter(SearchRecentAndPopularFragments owner) {
            this.owner = owner;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final PopularSearchAdapter parent;

            public ViewHolder(PopularSearchAdapter parent, View itemView) {
                super(itemView);
                this.parent = parent;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_term, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Category category = owner.popularCategories.get(position);
            ((BelritoTextView) holder.itemView).setText(category.getName());
            // A tap replaces the container's fragment with a product list for this category,
            // passing its id and name as the "categoryId" and "title" arguments under the tag
            // "search".
            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putString("categoryId", category.getCategoryId());
                args.putString("title", category.getName());
                owner.getBaseActivity().replaceFragment(R.id.container, owner.getBaseActivity(),
                        AppUtils.createFragment(ItemTypes.ProductType.PRODUCT.toString(), true, owner.getBaseActivity(), args),
                        "search", (short) 0);
                // The pushed list is titled and offers back.
                org.greenrobot.eventbus.EventBus.getDefault().post(new event.ShowBackEvent(category.getName()));
            });
        }

        @Override
        public int getItemCount() {
            return owner.popularCategories.size();
        }
    }
}
