package tags;

import app.network.ServiceHosts;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import requests.ProductConnectionSelection;
import shop.BasketModels;

/**
 * {@link #searchSpringTag} picks the queued requests to SearchSpring, so a new search cancels the
 * one still running; {@link #collectionTag} is the selection of a collection's products page.
 */
public final class SearchRequestTag implements RequestQueue.RequestFilter {
    public static final SearchRequestTag searchSpringTag = new SearchRequestTag();
    public static final BasketModels.ConnectionFragment collectionTag = ProductConnectionSelection.instance;

    @Override
    public boolean apply(Request<?> request) {
        String url = request.getUrl();
        return url.startsWith(ServiceHosts.searchSpring) || url.startsWith(ServiceHosts.searchSpringSuggest);
    }
}
