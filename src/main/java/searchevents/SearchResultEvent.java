package searchevents;

import org.json.JSONObject;

import shop.BasketModels;

/**
 * Suggestions for the search text being typed: a search provider's answer ({@code json}) or the
 * store's predictive search result; both null when the text was cleared.
 */
public class SearchResultEvent {
    public JSONObject json;
    public BasketModels.JsonObjectNode predictiveResult;
}
