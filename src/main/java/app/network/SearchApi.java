/*
 * Builds request URLs for the external search provider selected by AppPlugin flags and sends them
 * through one shared Volley queue. Every method tests the flags in the same order
 * (isSearchSpringEnabled, then isBoostsearchEnabled, then isSearchaniseEnabled), so the first
 * enabled provider wins. With none enabled, the builders return an empty string and fetchResults
 * queues nothing. The three builders differ only in endpoint and parameter rules, while
 * fetchResults pairs each request with success and error listeners for the same provider.
 * ratingStars and encode format single parameter values.
 */
package app.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.callbacks.BoostSearchResponseHandler;
import app.analytics2.SearchSpringErrorHandler;
import filter.FilterOption;
import io.realm.Realm;
import listeners.SuggestJsonErrorListener;
import app.model.AppPlugin;
import app.model.SortOption;
import requests.SuggestRequestTag;
import shop.BasketModels;
import tags.FilterRequestTag;
import tags.SearchRequestTag;

public class SearchApi {

    /**
     * Stays null until getRequestQueue first runs; every request in this class is added through
     * that method.
     */
    public static RequestQueue requestQueue;

    /**
     * At most one branch runs, in the same provider order as the builders, and the url is sent as
     * given without checks.
     */
    public static void fetchResults(String url, ResultCallback handler) {
        if(AppPlugin.isSearchSpringEnabled()){
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new SearchSuccessListener(handler, url), new SearchSpringErrorHandler(url,handler));
            // Volley cancels pending requests carrying this provider's tag before the new one is
            // added; requests of other providers are left alone.
            getRequestQueue().cancelAll(SearchRequestTag.searchSpringTag);
            getRequestQueue().add(request);
        }else if(AppPlugin.isBoostsearchEnabled()) {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new SearchSuccessListener(handler, url), new SuggestJsonErrorListener(url,handler));
            getRequestQueue().cancelAll(SuggestRequestTag.boostsearchTag);
            getRequestQueue().add(request);
        }else if(AppPlugin.isSearchaniseEnabled()) {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new BoostSearchResponseHandler(handler, url), new com.facebook.login.m_2(url, handler));
            getRequestQueue().cancelAll(FilterRequestTag.searchaniseTag);
            getRequestQueue().add(request);
        }
    }

    public static String buildSearchUrl(@Nullable String productName, @Nullable String collectionId, ArrayList<FilterOption> filter, int pageIndexToLoad,
                                        SortOption selectedFilter) {
        // A SortOption whose sortMode is exactly a CollectionSortType is discarded, so no branch
        // below adds a sort parameter for it; getClass() == does not match subclasses.
        if(selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode.getClass() == BasketModels.CollectionSortType.class) {
            selectedFilter = null;
        }
        String url = "";
        if(AppPlugin.isSearchSpringEnabled()){
            // Results per page come from the first app config in the default Realm, and the base
            // URL already carries bgfilter.ss_hidden=0, so every later parameter is appended with
            // '&'.
            url = ServiceHosts.searchSpring + "/api/search/autocomplete.json?siteId=" + AppPlugin.getSearchSpringSiteId() + "&resultsFormat=native&resultsPerPage=" + RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getResultsPerPage() + "&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(productName))
                url = url + "&" + "q=" + encode(productName);

            if (!TextUtils.isEmpty(collectionId)) {
                url = url + "&" + "bgfilter.collection_id=" + encode(collectionId);
            }

            if (filter != null && filter.size() > 0) {
                for (FilterOption options : filter) {
                    // Each filter becomes filter.<key>=<value> with both parts encoded; for
                    // example, key color and value Dark Red give &filter.color=Dark+Red, and
                    // repeated keys produce repeated parameters.
                    url = url + "&" + "filter." + encode(options.key) + "=" + encode(options.value);
                }
            }
            // The page number is sent unchanged here, unlike the isSearchaniseEnabled branch,
            // which turns it into a result offset.
            url = url + "&" + "page=" + pageIndexToLoad;

            if (selectedFilter != null && selectedFilter.sortMode != null) {
                // sortMode becomes part of the parameter name; for example, sortMode price with
                // descending true gives &sort.price=desc.
                url = url + "&" + "sort." + selectedFilter.sortMode + "=" + (selectedFilter.descending ? "desc" : "asc");
            }
        }else if(AppPlugin.isBoostsearchEnabled()) {
            // limit uses the same results-per-page config as the first branch, the shop domain
            // from stored settings is encoded, and build_filter_tree=true is always requested.
            url = ServiceHosts.boost + "/bc-sf-filter/search?shop=" + encode(RealmHelper.getSettings(Realm.getDefaultInstance()).getShopDomain()) + "&page=" + pageIndexToLoad + "&limit=" + RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getResultsPerPage() + "&build_filter_tree=" + true;
            try {
                if (!TextUtils.isEmpty(productName)) {
                    url = url + "&" + "q=" + URLEncoder.encode(productName, "utf-8");
                }

                if (filter != null && filter.size() > 0) {
                    for (FilterOption options : filter) {
                        // A collection-type filter adds no parameter of its own. It replaces
                        // collectionId, the last such filter wins, and the result is written once
                        // as collection_scope after the loop.
                        if (options.type != null && options.type.equals("collection")) {
                            collectionId = options.value;
                        } else if (!TextUtils.isEmpty(options.type) && "review_ratings".equals(options.type)) {
                            if (options.showExactRating) {
                                url = url + "&" + "pf_r_review_ratings_show_exact_rating" + "=" + true;
                            } else {
                                url = url + "&" + "pf_r_review_ratings_show_exact_rating" + "=" + false;
                            }
                            // The raw range is replaced by a star count, so value 3.5:5 gives 4,
                            // and the exact-rating flag is always written just before it, either
                            // true or false.
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + ratingStars(options);
                        } else {
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + URLEncoder.encode(options.value, "utf-8");
                        }
                    }
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "collection_scope=" + collectionId;
                }

                // Only a non-empty String sortMode is sent, as sort=<value>; sort modes of other
                // types are ignored in this branch.
                if (selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode instanceof String && !TextUtils.isEmpty((String) selectedFilter.sortMode)) {
                    url = url + "&" + "sort=" + selectedFilter.sortMode;
                }

                if (AppUtils.isMultiCurrencyEnabled()) {
                    // An English locale keeps lowercasing independent of the device locale, where
                    // rules such as the Turkish dotless i would change the currency code.
                    url = url + "&" + "currency=" + BelritoApplication.instance.getShopSettings().currency.toLowerCase(new Locale("en"));
                }

                // Both availability parameters are always sent: true when sold-out items are
                // hidden, false otherwise.
                if(AppPlugin.isBoostSoldOutHidden()) {
                    url = url + "&" + "product_available=true&variant_available=true";
                }else{
                    url = url + "&" + "product_available=false&variant_available=false";
                }
            }catch (Exception e){}
        }else if(AppPlugin.isSearchaniseEnabled()) {
            String searchApiKey = AppPlugin.getSearchaniseApiKey();
            // pageIndexToLoad counts from 1 here: 1 and 0 (clamped from -1) send no startIndex,
            // while 3 sends startIndex=20 with the fixed page size of 10.
            int pageIndex = pageIndexToLoad - 1;
            url = ServiceHosts.searchanise + "/getwidgets?apiKey=" + searchApiKey + "&maxResults=" + 10 + "&facets=true&suggestions=true";
            if (pageIndex == -1) {
                pageIndex = 0;
            }
            if(pageIndex > 0) {
                url = url + "&" + "startIndex=" + (pageIndex * 10);
            }
            try {
                if (!TextUtils.isEmpty(productName)) {
                    url = url + "&" + "q=" + URLEncoder.encode(productName, "utf-8");
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "restrictBy[collections]=" + encode(collectionId);
                }

                // consecutive values of the same key are joined with '|'
                String prvKey = "";
                if (filter != null && filter.size() > 0) {
                    for (FilterOption options : filter) {
                        if (options.type != null) {
                            if (options.type.equals("price")) {
                                // Price ranges swap ':' for ',' before encoding, so 10:50 under a
                                // key price gives &restrictBy[price]=10%2C50.
                                url = url + "&" + "restrictBy[" + encode(options.key) + "]=" + encode(options.value.replace(":", ","));
                            } else if (prvKey.equals(options.key)) {
                                // The '|' itself is appended unencoded. A filter with a different
                                // key in between breaks the run, so color Red, size M, color Blue
                                // gives two restrictBy[color] parameters.
                                url = url + "|" + encode(options.value);
                            } else {
                                url = url + "&" + "restrictBy[" + encode(options.key) + "]=" + encode(options.value);
                            }
                            // prvKey is updated after price filters too, so a following non-price
                            // filter with the same key is appended to the price value with '|'.
                            prvKey = options.key;
                        } else {
                            // Filters without a type are sent as a plain key=value pair, outside
                            // restrictBy.
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + URLEncoder.encode(options.value, "utf-8");
                        }
                    }
                }

                if (selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode instanceof String && !TextUtils.isEmpty((String) selectedFilter.sortMode)) {
                    // This sortMode String is appended verbatim after '&', with no parameter name
                    // added and no encoding.
                    url = url + "&" + selectedFilter.sortMode;
                }

                if(AppPlugin.isSearchaniseSoldOutHidden()) {
                    // encode turns the space into '+', so the parameter reads
                    // restrictBy[stock_status]=In+Stock.
                    url = url + "&" + "restrictBy[stock_status]=" + encode("In Stock");
                }
            }catch (Exception e){}
        }
        return url;
    }


    public static String buildSuggestUrl(String productName, @Nullable String collectionId) {
        String url = "";
        if(AppPlugin.isSearchSpringEnabled()){
            url = ServiceHosts.searchSpringSuggest + "/api/suggest/query";
        }else if(AppPlugin.isBoostsearchEnabled()) {
            String shopName = encode(RealmHelper.getSettings(Realm.getDefaultInstance()).getShopDomain());
            try {
                // A null productName makes URLEncoder throw inside the try before the assignment
                // completes, so the method returns an empty string.
                url = ServiceHosts.boost + "/bc-sf-filter/search/suggest?shop=" + shopName + "&q=" + URLEncoder.encode(productName, "utf-8") + "&build_filter_tree=" + true;

                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "collection_scope=" + collectionId;
                }

                if(AppPlugin.isBoostSoldOutHidden()) {
                    url = url + "&" + "product_available=true&variant_available=true";
                }else{
                    url = url + "&" + "product_available=false&variant_available=false";
                }

            }catch (Exception e){}
        }else if(AppPlugin.isSearchaniseEnabled()) {
            String searchApiKey = AppPlugin.getSearchaniseApiKey();
            url = ServiceHosts.searchanise + "/getwidgets?apiKey=" + searchApiKey + "&maxResults=" + 10 + "&suggestions=true" + "&";
            try {
                if (!TextUtils.isEmpty(productName)) {
                    url = url + "&" + "q=" + URLEncoder.encode(productName, "utf-8");
                }
                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "restrictBy[collections]=" + encode(collectionId);
                }
                if(AppPlugin.isSearchaniseSoldOutHidden()) {
                    url = url + "&" + "restrictBy[stock_status]=" + encode("In Stock");
                }
            }catch (Exception e){}
        }
        return url;
    }

    public static String buildFilterUrl(@Nullable String collectionId, ArrayList<FilterOption> filters, int pageIndexToLoad, SortOption selectedFilter) {
        if(selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode.getClass() == BasketModels.CollectionSortType.class) {
            selectedFilter = null;
        }
        String url = "";
        if(AppPlugin.isSearchSpringEnabled()){
            // Uses search.json rather than the autocomplete endpoint of buildSearchUrl and sends
            // no q parameter; collection, filters, page and sort follow the same rules.
            url = ServiceHosts.searchSpring + "/api/search/search.json?siteId="+AppPlugin.getSearchSpringSiteId()+"&resultsFormat=native&resultsPerPage="+RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getResultsPerPage()+"&bgfilter.ss_hidden=0";
            if (!TextUtils.isEmpty(collectionId)) {
                url = url + "&" + "bgfilter.collection_id=" + encode(collectionId);
            }
            if (filters != null && filters.size() > 0) {
                for (FilterOption options : filters) {
                    url = url + "&" + "filter." + encode(options.key) + "=" + encode(options.value);
                }
            }
            url = url + "&" + "page=" + pageIndexToLoad;
            if (selectedFilter != null && selectedFilter.sortMode != null) {
                url = url + "&" + "sort." + selectedFilter.sortMode + "=" + (selectedFilter.descending? "desc":"asc");
            }
        }else if(AppPlugin.isBoostsearchEnabled()){
            // Same parameter rules as the buildSearchUrl branch for this provider, but on the
            // filter endpoint and without a q parameter.
            url = ServiceHosts.boost + "/bc-sf-filter/filter?shop=" + encode(RealmHelper.getSettings(Realm.getDefaultInstance()).getShopDomain())+"&page="+pageIndexToLoad+"&limit="+RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getResultsPerPage()+"&build_filter_tree=" + true;

            try {
                if(filters != null && filters.size() > 0){
                    for(FilterOption options : filters){
                        if(options.type != null && options.type.equals("collection")) {
                            collectionId = options.value;
                        }else if(!TextUtils.isEmpty(options.type) && "review_ratings".equals(options.type)) {
                            if(options.showExactRating) {
                                url = url + "&" + "pf_r_review_ratings_show_exact_rating" + "=" + true;
                            }else{
                                url = url + "&" + "pf_r_review_ratings_show_exact_rating" + "=" + false;
                            }
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + ratingStars(options);
                        }else{
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + URLEncoder.encode(options.value, "utf-8");
                        }
                    }
                }

                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "collection_scope=" + collectionId;
                }

                if (selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode instanceof String && !TextUtils.isEmpty((String) selectedFilter.sortMode)) {
                    url = url + "&" + "sort=" + selectedFilter.sortMode;
                }

                if (AppUtils.isMultiCurrencyEnabled()) {
                    url = url + "&" + "currency=" + BelritoApplication.instance.getShopSettings().currency.toLowerCase(new Locale("en"));
                }

                if(AppPlugin.isBoostSoldOutHidden()) {
                    url = url + "&" + "product_available=true&variant_available=true";
                }else{
                    url = url + "&" + "product_available=false&variant_available=false";
                }
            }catch (Exception e){}
        }else if(AppPlugin.isSearchaniseEnabled()) {
            String searchApiKey = AppPlugin.getSearchaniseApiKey();
            url = ServiceHosts.searchanise + "/getwidgets?apiKey=" + searchApiKey + "&maxResults=" + 10 + "&facets=true";
            // Here pageIndexToLoad counts from 0 and is multiplied directly: 0 sends no startIndex
            // and 2 sends startIndex=20, whereas buildSearchUrl subtracts one first.
            if (pageIndexToLoad != 0) {
                url = url + "&" + "startIndex=" + (pageIndexToLoad * 10);
            }
            try {
                if (!TextUtils.isEmpty(collectionId)) {
                    url = url + "&" + "restrictBy[collections]=" + encode(collectionId);
                }
                // consecutive values of the same key are joined with '|'
                String prvKey = "";
                if (filters != null && filters.size() > 0) {
                    for (FilterOption options : filters) {
                        if (options.type != null) {
                            if(options.type.equals("price")) {
                                url = url + "&" + "restrictBy[" + encode(options.key) + "]=" + encode(options.value.replace(":", ","));
                            }
                            else if(prvKey.equals(options.key)) {
                                url = url + "|" + encode(options.value);
                            }else {
                                url = url + "&" + "restrictBy[" + encode(options.key) + "]=" + encode(options.value);
                            }
                            prvKey = options.key;
                        } else {
                            url = url + "&" + URLEncoder.encode(options.key, "utf-8") + "=" + URLEncoder.encode(options.value, "utf-8");
                        }
                    }
                }

                if(AppPlugin.isSearchaniseSoldOutHidden()) {
                    url = url + "&" + "restrictBy[stock_status]=" + encode("In Stock");
                }

                // The sold-out restriction comes before the sort here, the reverse of
                // buildSearchUrl, and sortMode is again appended verbatim.
                if (selectedFilter != null && selectedFilter.sortMode != null && selectedFilter.sortMode instanceof String && !TextUtils.isEmpty((String) selectedFilter.sortMode)) {
                    url = url + "&" + selectedFilter.sortMode;
                }
            }catch (Exception e){}
        }
        return url;
    }

    // Maps the lower bound of a rating range ("from:to" or "from-to") to a whole star count
    public static int ratingStars(FilterOption filterOption) {
        // A value with neither ':' nor '-' leaves value at 0, which maps to 1 star; otherwise only
        // the part before the separator is read.
        double value = 0;
        String from = filterOption.value;
        if(from.contains(":")){
            String arr[] = filterOption.value.split(":");
            value = AppUtils.toDouble(arr[0]);
        }else if(from.contains("-")) {
            String arr[] = filterOption.value.split("-");
            value = AppUtils.toDouble(arr[0]);
        }

        // Ranges round to the nearest star with halves going up, so 1.49 gives 1, 1.5 gives 2 and
        // 4.5 gives 5. The overlapping lower bounds never decide anything, since smaller values
        // were already taken by earlier branches; only NaN reaches the final else.
        if(value < 1.5) {
            return 1;
        }else if(value > 1.49 && value < 2.5) {
            return 2;
        }else if(value > 2.49 && value < 3.5) {
            return 3;
        }else if(value > 3.49 && value < 4.5) {
            return 4;
        }else if(value > 4.49) {
            return 5;
        } else {
            return 1;
        }
    }

    /** A value as it must stand in a URL's query (UTF-8, spaces and reserved characters escaped). */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this exception cannot occur in practice;
            // wrapping it in an unchecked exception lets builder code call encode without handling
            // a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Created on the first call from the application context rather than an Activity, and
            // reused afterwards, so every provider shares one queue and fetchResults can cancel by
            // tag across calls.
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        return requestQueue;
    }
}
