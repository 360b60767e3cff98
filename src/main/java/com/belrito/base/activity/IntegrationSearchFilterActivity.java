package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import analytics.FilterResultCallback;
import app.callback.NavClickListener;
import app.callback.PostSearchEventRunnable;
import app.callback.SearchQueryListener;
import app.callback.SearchResultCallback;
import app.callback.IntegrationSearchResultCallback;
import app.event.SearchFilterEvent;
import app.model.AppPlugin;
import app.model.Item;
import app.model.SortOption;
import app.network.CollectionSelection;
import app.network.FilteredSearchCallback;
import app.network.SearchApi;
import filter.Filter;
import filter.FilterOption;
import graphql.GraphqlEscaper;
import io.realm.RealmList;
import parser.ProductParser;
import requests.ProductConnectionSelection;
import searchevents.SearchResultEvent;
import shop.BasketModels;

/**
 * The search screen (extras "query" and "categoryId"): suggestions while the text is typed, and
 * on submit the matching products a page at a time, through the search provider the store's
 * plugins name (SearchSpring, Boost or Searchanise) or else the store's own search.
 */
public class IntegrationSearchFilterActivity extends CommonSearchFilterActivity {

    public SearchView searchView;
    public View searchInput;
    public RecyclerView suggestionsRv;
    public RecyclerView resultsRv;
    public View emptyView;
    public View loadingView;
    public BelritoTextView filterButton;
    public Theme1ItemListAdapter resultsAdapter;
    public final List<String> suggestions = new ArrayList<>();

    public String categoryId;
    /** The page of results shown last (0 before the first). */
    public int currentPage;
    public Boolean hasNextPage = Boolean.FALSE;
    public boolean isSuggestionVisible;
    public boolean loading;
    /** Counts the searches started; a page answer for an earlier search is dropped. */
    int searchGeneration;
    public List<Item> productList = new ArrayList<>();
    /** The last provider answer; the filter screen reads the provider's facets from it. */
    public JSONObject responseJson;
    /** The store's filters for the results, and the provider's. */
    public List filters;
    public List<Filter> filterOptions;
    public int totalCount;
    public ArrayList<FilterOption> selectedFilterList = new ArrayList<>();
    public List allShopifyFilterList;
    public Boolean shouldCalculateMaxValue = Boolean.TRUE;
    public Float maxValue;
    public String selectedSortKey;
    public SortOption sortOption;
    /** The store's cursor after the last page of its own search. */
    public String cursor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("categoryId");
        searchView = findViewById(R.id.searchView);
        searchInput = searchView;
        suggestionsRv = findViewById(R.id.suggestionsRv);
        resultsRv = findViewById(R.id.resultsRv);
        emptyView = findViewById(R.id.searchEmptyView);
        loadingView = findViewById(R.id.searchLoadingView);
        filterButton = findViewById(R.id.searchFilterButton);
        filterButton.setOnClickListener(new NavClickListener(this, 3));
        suggestionsRv.setLayoutManager(new LinearLayoutManager(this));
        suggestionsRv.setAdapter(new SuggestionAdapter(this));
        resultsAdapter = new Theme1ItemListAdapter(this);
        resultsRv.setLayoutManager(new GridLayoutManager(this, 2));
        resultsRv.setAdapter(resultsAdapter);
        resultsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
                if (dy > 0 && manager.findLastVisibleItemPosition() >= resultsAdapter.getItemCount() - 2) {
                    loadNextPage();
                }
            }
        });
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        String query = getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, true);
        }
    }

    public void setSearchQuery(String query) {
        searchQuery = query;
        SearchRecentAndPopularFragments.addToHistory(query);
        searchView.clearFocus();
    }

    public void showSuggestionList() {
        isSuggestionVisible = true;
        suggestionsRv.setVisibility(View.VISIBLE);
    }

    public void hideSuggestionList() {
        isSuggestionVisible = false;
        suggestionsRv.setVisibility(View.GONE);
    }

    /** Starts the search for the text submitted, from its first page. */
    public void performSearch() {
        hideSuggestionList();
        resultsAdapter.clearItems();
        productList.clear();
        currentPage = 0;
        cursor = null;
        hasNextPage = Boolean.TRUE;
        searchGeneration++;
        loading = false;
        emptyView.setVisibility(View.GONE);
        loadNextPage();
    }

    /** Reads the next page of results, unless one is on its way or the last was read. */
    public void loadNextPage() {
        if (loading || TextUtils.isEmpty(searchQuery) || !Boolean.TRUE.equals(hasNextPage)) {
            return;
        }
        loading = true;
        currentPage++;
        loadingView.setVisibility(View.VISIBLE);
        if (AppPlugin.isSearchSpringEnabled() || AppPlugin.isBoostsearchEnabled() || AppPlugin.isSearchaniseEnabled()) {
            String url = SearchApi.buildSearchUrl(searchQuery, categoryId, selectedFilterList, currentPage, sortOption);
            SearchApi.fetchResults(url, new SearchResultCallback(this, searchQuery, new ResultsCallback(this)));
        } else {
            StoreSearch.search(this, new ResultsCallback(this));
        }
    }

    /** The products are on screen: the filter button shows once there is something to filter. */
    public void onProductsLoaded() {
        updateFilterView();
    }

    /** The count reads the search's total; the filter button shows once there is something to filter. */
    public void updateFilterView() {
        itemCountText.setText(totalCount + " " + getString(R.string.search_filter_text_items));
        boolean any = (filters != null && !filters.isEmpty()) || (filterOptions != null && !filterOptions.isEmpty())
                || !selectedFilterList.isEmpty();
        filterButton.setVisibility(any || !productList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Suggestions for the text typed; none when it was cleared. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchResultEvent event) {
        suggestions.clear();
        if (event.json != null) {
            addTexts(event.json.optJSONArray("suggestions"), null);
            addTexts(event.json.optJSONArray("alternatives"), "text");
        } else if (event.predictiveResult != null) {
            Object queries = event.predictiveResult.get("queries");
            if (queries instanceof List) {
                for (Object query : (List) queries) {
                    suggestions.add(String.valueOf(((BasketModels.JsonObjectNode) query).get("text")));
                }
            }
            Object products = event.predictiveResult.get("products");
            if (products instanceof List) {
                for (Object product : (List) products) {
                    suggestions.add(String.valueOf(((BasketModels.JsonObjectNode) product).get("title")));
                }
            }
        }
        suggestionsRv.getAdapter().notifyDataSetChanged();
    }

    void addTexts(JSONArray array, String field) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String text = field == null ? array.optString(i) : array.optJSONObject(i) != null ? array.optJSONObject(i).optString(field) : null;
            if (!TextUtils.isEmpty(text) && !suggestions.contains(text)) {
                suggestions.add(text);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen answers with the options chosen; the search starts again with them.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Serializable chosen = data.getSerializableExtra("selectedFilterList");
            selectedFilterList = chosen != null ? (ArrayList<FilterOption>) chosen : new ArrayList<>();
            if (data.hasExtra("selectedSortKey")) {
                selectedSortKey = data.getStringExtra("selectedSortKey");
            }
            PostSearchEventRunnable.INSTANCE.run();
        }
    }

    /** The search filters were applied: the search is read again with them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchFilter(SearchFilterEvent event) {
        performSearch();
    }

    /**
     * The store's own search for the text (products only), a page after the last cursor, with
     * the chosen filters' inputs; the answer goes through the search result handlers, which keep
     * the products.
     */
    static final class StoreSearch implements BasketModels.QueryFragment {
        final String text;
        final String cursor;
        final ArrayList<String> filters;

        StoreSearch(String text, String cursor, ArrayList<String> filters) {
            this.text = text;
            this.cursor = cursor;
            this.filters = filters;
        }

        @Override
        public void write(BasketModels.QueryBuilder query) {
            query.field("search");
            StringBuilder sb = query.builder;
            sb.append("(query:");
            GraphqlEscaper.appendEscaped(sb, text);
            sb.append(",first:").append(CollectionSelection.PAGE_SIZE).append(",types:PRODUCT");
            if (cursor != null) {
                sb.append(",after:");
                GraphqlEscaper.appendEscaped(sb, cursor);
            }
            if (!filters.isEmpty()) {
                sb.append(",productFilters:");
                CollectionSelection.appendFilters(sb, filters);
            }
            sb.append("){");
            ProductConnectionSelection.instance.write(new BasketModels.QueryBodyWriter(sb));
            // The search's own filters, which the page reader hands on (an empty page too).
            sb.append(",productFilters{id,label,type,values{id,label,count,input}},totalCount}");
        }

        static void search(IntegrationSearchFilterActivity activity, FilterResultCallback callback) {
            BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(),
                    new StoreSearch(activity.searchQuery, activity.cursor, BaseListFragment.filterInputs(activity.selectedFilterList)));
            BelritoApplication.instance.graphClient().query(query).enqueue(new FilteredSearchCallback(query, activity,
                    new IntegrationSearchResultCallback(activity, activity.searchQuery, callback), new RealmList(),
                    activity.searchQuery, null, activity.filters, activity.sortOption));
        }
    }

    /** A page of results: appended to the list, with the count and the empty text. */
    static final class ResultsCallback implements FilterResultCallback {
        final IntegrationSearchFilterActivity activity;

        final int generation;

        ResultsCallback(IntegrationSearchFilterActivity activity) {
            this.activity = activity;
            this.generation = activity.searchGeneration;
        }

        @Override
        public void onResult(@Nullable List<Item> items, @Nullable String page, @Nullable Integer count,
                             Boolean hasNext, List<BasketModels.JsonObjectNode> filters, int totalCount) {
            activity.runOnUiThread(() -> {
                if (generation != activity.searchGeneration) {
                    return;
                }
                activity.loading = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.hasNextPage = Boolean.TRUE.equals(hasNext);
                if (page != null && !TextUtils.isDigitsOnly(page)) {
                    activity.cursor = page;
                }
                if (items != null) {
                    activity.productList.addAll(items);
                    activity.resultsAdapter.addItems(items);
                }
                if (filters != null) {
                    activity.filters = filters;
                    // The filter screen lists the store's filters of the results.
                    activity.allShopifyFilterList = BaseListFragment.toFilters(filters);
                }
                activity.emptyView.setVisibility(activity.productList.isEmpty() ? View.VISIBLE : View.GONE);
                if (activity.responseJson != null) {
                    // A provider's answer tells the search's total; the store's own search sets it
                    // after this, through IntegrationSearchResultCallback.
                    activity.totalCount = ProductParser.parsePageInfo(activity.responseJson, activity.currentPage).totalCount;
                }
                activity.itemCountText.setVisibility(View.VISIBLE);
                activity.updateFilterView();
            });
        }
    }

    /** Suggested search texts; a tap searches for the text. */
    static final class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final IntegrationSearchFilterActivity activity;

        SuggestionAdapter(IntegrationSearchFilterActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_term, parent, false);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String text = activity.suggestions.get(position);
            ((BelritoTextView) holder.itemView).setText(text);
            holder.itemView.setOnClickListener(v -> activity.searchView.setQuery(text, true));
        }

        @Override
        public int getItemCount() {
            return activity.suggestions.size();
        }
    }
}
