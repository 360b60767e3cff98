/*
 * Drives the search box on the search filter screen. Each text change resets paging to the first
 * page and shows the suggestion list if it is hidden. Empty text posts a SearchResultEvent with no
 * JSON on the default event bus. Non-empty text asks the first enabled search plugin, checked in a
 * fixed order, for suggestions, and its results go to a ResultForwardCallback. Submitting
 * non-empty text resets paging, stores the query and starts a full search.
 */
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
import graph.QueryCall;
import shop.BasketModels;
import helpers.OsListUtils;
import searchevents.SearchResultEvent;
import tags.SearchRequestTag;
import org.greenrobot.eventbus.EventBus;

public class SearchQueryListener implements
        SearchView.OnQueryTextListener {
    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Paging resets on every change, even to empty text, so the next search starts at page 0.
        activity.currentPage = 0;
        if (!activity.isSuggestionVisible) {
            activity.showSuggestionList();
        }

        // Empty text clears the suggestions through the bus and sends no request.
        if (TextUtils.isEmpty(newText)) {
            EventBus bus = EventBus.getDefault();
            SearchResultEvent event = new SearchResultEvent();
            event.json = null;
            bus.post(event);

        } else {
            Context context = activity.getContext();
            String categoryId = activity.categoryId;

            ResultForwardCallback handler = new ResultForwardCallback(this);

            // The first two plugin branches use this converted id, while the isSearchaniseEnabled
            // branch passes the raw categoryId.
            String id = AppUtils.toCategoryId(categoryId);

            // Only the first enabled plugin in this order runs. If none is enabled, non-empty text
            // sends no request and posts nothing.
            if (AppPlugin.isSearchSpringEnabled()) {
                String searchSpringSearch = SearchApi.buildSuggestUrl(newText, id);
                HashMap sugQuery = OsListUtils.mapOf(
                        "siteId",
                        AppPlugin.getSearchSpringSiteId(),
                        "query",
                        newText);
                // The count is added after mapOf, so the request body carries siteId, query and a
                // suggestionCount of 4.
                sugQuery.put("suggestionCount", 4);

                JSONObject param = new JSONObject(sugQuery);
                // 1 is the POST request method
                SearchJsonRequest request = new SearchJsonRequest(1,
                        searchSpringSearch,
                        param,
                        new SearchSuccessListener(handler, searchSpringSearch),
                        new SearchErrorListener(searchSpringSearch, handler));

                // Requests queued under this tag are cancelled before the new one is added, so
                // only the request for the latest text stays pending.
                SearchApi.getRequestQueue().cancelAll(SearchRequestTag.searchSpringTag);
                SearchApi.getRequestQueue().add(request);

            } else if (AppPlugin.isBoostsearchEnabled()) {
                String searchUrl = SearchApi.buildSuggestUrl(newText, id);
                SearchApi.fetchResults(searchUrl, handler);

            } else if (AppPlugin.isSearchaniseEnabled()) {
                String searchUrl = SearchApi.buildSuggestUrl(newText, categoryId);
                SearchApi.fetchResults(searchUrl, handler);

            } else if (AppPlugin.isShopifyFilterEnabled()) {
                // The screen's context is cast to an Activity for the search callback below.
                Activity act = (Activity) context;

                // The predictive query asks for collections, products and query suggestions,
                // matched against the nine fields listed next, from title and body through variant
                // SKU and barcode.
                ArrayList<BasketModels.PredictiveSearchType> resultsType = new ArrayList<>();
                resultsType.add(BasketModels.PredictiveSearchType.COLLECTION);
                resultsType.add(BasketModels.PredictiveSearchType.PRODUCT);
                resultsType.add(BasketModels.PredictiveSearchType.QUERY);

                ArrayList<BasketModels.SearchableField> predictiveFields = new ArrayList<>();
                predictiveFields.add(BasketModels.SearchableField.TITLE);
                predictiveFields.add(BasketModels.SearchableField.BODY);
                predictiveFields.add(BasketModels.SearchableField.PRODUCT_TYPE);
                predictiveFields.add(BasketModels.SearchableField.AUTHOR);
                predictiveFields.add(BasketModels.SearchableField.VENDOR);
                predictiveFields.add(BasketModels.SearchableField.TAG);
                predictiveFields.add(BasketModels.SearchableField.VARIANTS_TITLE);
                predictiveFields.add(BasketModels.SearchableField.VARIANTS_SKU);
                predictiveFields.add(BasketModels.SearchableField.VARIANTS_BARCODE);

                PredictiveSearchParams sett = new PredictiveSearchParams(newText, predictiveFields, resultsType);

                // The builder is made from the shared fragment specs and these params, and the
                // same builder is also given to the callback with the activity and the forwarding
                // handler.
                BasketModels.QueryBuilder queryBuilder = BasketModels.createQuery(AppUtils.fragmentSpecs(), sett);
                QueryCall call = BelritoApplication.instance.graphClient().query(queryBuilder);

                SearchProductsCallback callback = new SearchProductsCallback(
                        queryBuilder, act, handler
                );

                call.enqueue(callback);

            }

        }

        // Returning true marks every text change as handled here.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.currentPage = 0;
        // An empty submission stores no query and starts no search, though paging has already been
        // reset.
        if (!TextUtils.isEmpty(query)) {
            activity.setSearchQuery(query);
            activity.performSearch();
        }

        return true;
    }
}
