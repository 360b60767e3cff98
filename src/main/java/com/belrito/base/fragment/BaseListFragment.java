package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.BaseListRefreshTask;
import app.model.SortOption;
import events.ListReloadEvent;
import filter.Filter;
import filter.FilterOption;
import shop.BasketModels;

/**
 * Base of the pages that list products page by page: the collection shown, the page reached, the
 * sort and the filters chosen on the filter screen (request code 100), and the last search
 * provider answer.
 */
public class BaseListFragment extends BaseFragment {

    public static final String TAG = "BaseListFragment";

    public String categoryId;
    public String categoryName;
    public SortOption sortOption;
    public String selectedSortKey;
    /** The page reached so far (a provider's page number). */
    public int pageNumber;
    public int itemsPerPage = 20;
    /** The cursor or page number of the next page. */
    public String nextPage;
    public Boolean hasMore = Boolean.TRUE;
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    /** Every filter the list offers, and the options chosen from them. */
    public List allFilters;
    public ArrayList<FilterOption> selectedFilters = new ArrayList<>();
    public Float maxPrice;
    public boolean recalculateMaxPrice = true;
    /** The last search provider answer, which the filter screen reads its options from. */
    public JSONObject resultJson;

    /**
     * The store's filters of a page as the filter screen lists them: each value's "input" (its
     * JSON form, e.g. {"productVendor":"Acme"}) is the option's value.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Filter> toFilters(List<BasketModels.JsonObjectNode> storeFilters) {
        ArrayList<Filter> filters = new ArrayList<>();
        if (storeFilters == null) {
            return filters;
        }
        for (BasketModels.JsonObjectNode node : storeFilters) {
            String key = String.valueOf(node.get("id"));
            String type = "PRICE_RANGE".equals(node.get("type")) ? "price_range" : "list";
            Filter filter = new Filter(key, String.valueOf(node.get("label")), type);
            Object values = node.get("values");
            if (values instanceof List) {
                for (BasketModels.JsonObjectNode value : (List<BasketModels.JsonObjectNode>) values) {
                    FilterOption option = new FilterOption(key, String.valueOf(value.get("input")), String.valueOf(value.get("label")));
                    option.count = value.get("count") instanceof Number ? ((Number) value.get("count")).intValue() : 0;
                    option.type = type;
                    filter.options.add(option);
                }
            }
            filters.add(filter);
        }
        return filters;
    }

    /**
     * The chosen options as the store's filter inputs: a price range ("min:max") becomes
     * {"price":{"min":..,"max":..}}, any other option is its input already.
     */
    public static ArrayList<String> filterInputs(List<FilterOption> selectedFilters) {
        ArrayList<String> inputs = new ArrayList<>();
        for (FilterOption option : selectedFilters) {
            if ("filter.v.price".equals(option.key) && option.value != null && option.value.contains(":")) {
                String[] range = option.value.split(":");
                inputs.add("{\"price\":{\"min\":" + Float.parseFloat(range[0]) + ",\"max\":" + Float.parseFloat(range[1]) + "}}");
            } else if (option.value != null) {
                inputs.add(option.value);
            }
        }
        return inputs;
    }

    /** Reads the list again from its first page. */
    public void reload() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen hands back the chosen options and sort; the list starts again.
        if (requestCode == 100 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            Serializable chosen = data.getSerializableExtra("selectedFilterList");
            selectedFilters = chosen != null ? (ArrayList<FilterOption>) chosen : new ArrayList<>();
            if (data.hasExtra("selectedSortKey")) {
                selectedSortKey = data.getStringExtra("selectedSortKey");
            }
            BaseListRefreshTask.INSTANCE.run();
        }
    }

    /** Lists on screen hear when they must be read again. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The list's source changed (its filters): it starts again from its first page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListReload(ListReloadEvent event) {
        reload();
    }
}
