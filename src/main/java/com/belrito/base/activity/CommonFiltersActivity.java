package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.view.BelritoTextView;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.callback.CommonFiltersResultListener;
import app.model.AppPlugin;
import app.network.SearchApi;
import filter.Filter;
import filter.FilterOption;
import parser.ProductParser;

/**
 * The filter screen of a product list or a search (request code 100). It lists the filters the
 * list offers (extra "allShopifyFilterList", the price range up to extra "maxValue", or a search
 * provider's facets from the preference "responseObject"); each opens a page that sets it. The
 * options chosen go back as "selectedFilterList" when the screen closes after a change.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {

    public ArrayList<FilterOption> selectedFilters = new ArrayList<>();
    public final List<Filter> filterList = new ArrayList<>();
    public boolean filtersChanged;
    public boolean categoryChanged;
    public String categoryId;
    public String categoryName;
    public String selectedSortKey;
    public Float maxValue;
    public LinearLayout filtersListLy;
    public View filterContainer;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        selectedSortKey = intent.getStringExtra("selectedSortKey");
        if (intent.getSerializableExtra("selectedFilterList") != null) {
            selectedFilters = new ArrayList<>((ArrayList<FilterOption>) intent.getSerializableExtra("selectedFilterList"));
        }
        if (intent.hasExtra("maxValue")) {
            maxValue = intent.getFloatExtra("maxValue", 0f);
        }
        Serializable offered = intent.getSerializableExtra("allShopifyFilterList");
        if (offered instanceof List) {
            for (Object filter : (List) offered) {
                if (filter instanceof Filter) {
                    filterList.add((Filter) filter);
                }
            }
        }
        boolean offersPrice = false;
        for (Filter filter : filterList) {
            offersPrice |= "price_range".equals(filter.type);
        }
        if (maxValue != null && maxValue > 0 && !offersPrice) {
            Filter price = new Filter("filter.v.price", getString(R.string.filter_price_title), "price_range");
            FilterOption range = new FilterOption("filter.v.price", null, price.title);
            range.type = "price";
            price.options.add(range);
            filterList.add(0, price);
        }
        String response = BelritoApplication.instance.preferences.getString("responseObject", null);
        if (filterList.isEmpty() && !TextUtils.isEmpty(response)) {
            try {
                filterList.addAll(ProductParser.parseFilters(new JSONObject(response)));
            } catch (Exception ignored) {
            }
        }
        if (filterList.isEmpty() && (AppPlugin.isBoostsearchEnabled() || AppPlugin.isSearchaniseEnabled())) {
            // Boost and Searchanise hand no answer over: the collection's filters are asked for here.
            SearchApi.fetchResults(SearchApi.buildFilterUrl(categoryId, selectedFilters, 0, null), new CommonFiltersResultListener(this, null));
        }
        filtersListLy = findViewById(R.id.filtersListLy);
        filterContainer = findViewById(R.id.filterContainer);
        findViewById(R.id.filtersCloseBtn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.filtersApplyBtn).setOnClickListener(v -> finishWithResult());
        findViewById(R.id.filtersClearBtn).setOnClickListener(v -> {
            selectedFilters.clear();
            filtersChanged = true;
            showFilters();
        });
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                filterContainer.setVisibility(View.GONE);
                showFilters();
            }
        });
        showFilters();
    }

    /** One row per filter, with the options chosen for it. */
    public void showFilters() {
        filtersListLy.removeAllViews();
        for (Filter filter : filterList) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_filter_row, filtersListLy, false);
            ((BelritoTextView) row.findViewById(R.id.filterTitleTv)).setText(filter.title);
            StringBuilder chosen = new StringBuilder();
            for (FilterOption option : selectedFilters) {
                if (filter.key != null && filter.key.equals(option.key)) {
                    chosen.append(chosen.length() > 0 ? ", " : "").append(option.label);
                }
            }
            ((BelritoTextView) row.findViewById(R.id.filterValueTv)).setText(chosen);
            row.setOnClickListener(v -> openFilter(filter));
            filtersListLy.addView(row);
        }
    }

    /** Opens the page that sets a filter, by its type. */
    public void openFilter(Filter filter) {
        Fragment page;
        Bundle args = new Bundle();
        args.putSerializable("filter", filter);
        switch (filter.type != null ? filter.type : "") {
            case "price_range":
            case "price":
                page = new FilterRangeTypeFragment();
                args.putFloat("minPrice", 0f);
                args.putFloat("maxPrice", maxValue != null ? maxValue : 0f);
                break;
            case "color":
            case "swatch":
                page = new FilterColorTypeFragment();
                break;
            case "rating":
            case "review_ratings":
                page = new FilterRatingTypeFragment();
                break;
            case "hierarchy":
                page = new FilterHierarchyTypeFragment();
                break;
            case "collection":
            case "categories":
                page = new FilterCategoriesFragment();
                break;
            default:
                page = new FilterVendorTypeFragment();
                break;
        }
        page.setArguments(args);
        filterContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.filterContainer, page, filter.key)
                .addToBackStack(filter.key)
                .commit();
    }

    /** Drops the chosen options of a filter (by the filter's key). */
    public void clearFilter(String filterKey) {
        Iterator<FilterOption> iterator = selectedFilters.iterator();
        while (iterator.hasNext()) {
            FilterOption option = iterator.next();
            if (option.key != null && option.key.equals(filterKey)) {
                iterator.remove();
            }
        }
    }

    public void removeFilter(String filterKey) {
        clearFilter(filterKey);
    }

    public void clearFilterSelections(Filter filter) {
        clearFilter(filter.key);
    }

    /** Hands the chosen options (and category) back to the list. */
    public void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("selectedFilterList", selectedFilters);
        if (selectedSortKey != null) {
            data.putExtra("selectedSortKey", selectedSortKey);
        }
        if (categoryChanged) {
            data.putExtra("categoryId", categoryId);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        if (filtersChanged || categoryChanged) {
            finishWithResult();
            return;
        }
        super.onBackPressed();
    }
}
