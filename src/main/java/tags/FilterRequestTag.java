package tags;

import app.network.ServiceHosts;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Picks the queued requests to Searchanise, so a new search cancels the one still running. */
public final class FilterRequestTag implements RequestQueue.RequestFilter {
    public static final FilterRequestTag searchaniseTag = new FilterRequestTag();

    @Override
    public boolean apply(Request<?> request) {
        return request.getUrl().startsWith(ServiceHosts.searchanise);
    }
}
