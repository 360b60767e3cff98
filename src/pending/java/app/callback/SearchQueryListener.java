package app.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import analytics.AppUtils;
import app.model.AppPlugin;
import app.network.PredictiveSearchParams;
import app.network.SearchApi;
import app.network.SearchErrorListener;
import app.network.SearchJsonRequest;
import app.network.SearchProductsCallback;
import app.network.SearchSuccessListener;
import ba.l_2;
import ba.o_2;
import helpers.OsListUtils;
import searchevents.SearchResultEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Drives suggestions while the search text changes. A submit starts the full search instead.
 */
public class SearchQueryListener implements
        SearchView.OnQueryTextListener {
    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every text change, including clearing it, resets paging to the first page.
        activity.currentPage = 0;
        if (!activity.isSuggestionVisible) {
            activity.showSuggestionList();
        }

        // Empty text sends no request. It posts an event whose json is null.
        if (TextUtils.isEmpty(newText)) {
            EventBus bus = EventBus.getDefault();
            SearchResultEvent event = new SearchResultEvent();
            event.json = null;
            bus.post(event);

        } else {
            Context context = activity.getContext();
            String categoryId = activity.categoryId;

            ResultForwardCallback handler = new ResultForwardCallback(this);

            // The resolved id is used by the SearchSpring and Boost branches. The SA branch passes
            // the raw categoryId.
            String id = AppUtils.resolveCategoryId(categoryId);

            // Only the first enabled provider in this order is queried, so the order decides which
            // one wins when several are on.
            if (AppPlugin.isSearchSpringEnabled()) {
                String searchSpringSearch = SearchApi.buildSuggestUrl(newText, id);
                HashMap sugQuery = OsListUtils.mapOf(
                        "siteId",
                        AppPlugin.getSearchSpringSiteId(),
                        "query",
                        newText);
                // The request asks for at most 4 suggestions.
                sugQuery.put("suggestionCount", 4);

                JSONObject param = new JSONObject(sugQuery);
                // 1 is the POST request method
                SearchJsonRequest request = new SearchJsonRequest(1,
                        searchSpringSearch,
                        param,
                        new SearchSuccessListener(handler, searchSpringSearch),
                        new SearchErrorListener(searchSpringSearch, handler));

                // Queued requests matching the same filter are cancelled before this one is added.
                SearchApi.getRequestQueue().cancelAll(androidx.constraintlayout.core.state.b_2.o);
                SearchApi.getRequestQueue().add(request);

            } else if (AppPlugin.isBoostsearchEnabled()) {
                String searchUrl = SearchApi.buildSuggestUrl(newText, id);
                SearchApi.fetchResults(searchUrl, handler);

            } else if (AppPlugin.isSearchaniseEnabled()) {
                String searchUrl = SearchApi.buildSuggestUrl(newText, categoryId);
                SearchApi.fetchResults(searchUrl, handler);

            } else if (AppPlugin.isShopifyFilterEnabled()) {
                // The activity context is cast to Activity here, so it has to be one.
                Activity act = (Activity) context;

                // Predictive search returns collections, products and query suggestions, matched
                // on the fields listed below.
                ArrayList<o_2.y8_2> resultsType = new ArrayList<>();
                resultsType.add(o_2.y8_2.COLLECTION);
                resultsType.add(o_2.y8_2.PRODUCT);
                resultsType.add(o_2.y8_2.QUERY);

                ArrayList<o_2.ta_2> predictiveFields = new ArrayList<>();
                predictiveFields.add(o_2.ta_2.TITLE);
                predictiveFields.add(o_2.ta_2.BODY);
                predictiveFields.add(o_2.ta_2.PRODUCT_TYPE);
                predictiveFields.add(o_2.ta_2.AUTHOR);
                predictiveFields.add(o_2.ta_2.VENDOR);
                predictiveFields.add(o_2.ta_2.TAG);
                predictiveFields.add(o_2.ta_2.VARIANTS_TITLE);
                predictiveFields.add(o_2.ta_2.VARIANTS_SKU);
                predictiveFields.add(o_2.ta_2.VARIANTS_BARCODE);

                PredictiveSearchParams sett = new PredictiveSearchParams(newText, predictiveFields, resultsType);

                o_2.fa queryBuilder = o_2.c(AppUtils.getStorefrontContext(), sett);
                l_2 call = BelritoApplication.instance.getGraphClient().c(queryBuilder);

                SearchProductsCallback callback = new SearchProductsCallback(
                        queryBuilder, act, handler
                );

                ((ca.f_2) call).e(callback);

            }

        }

        // Returning true marks the text change as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.currentPage = 0;
        // An empty submit still resets the page but starts no search.
        if (!TextUtils.isEmpty(query)) {
            activity.setSearchQuery(query);
            activity.performSearch();
        }

        // Returning true stops SearchView's own submit handling.
        return true;
    }
}
