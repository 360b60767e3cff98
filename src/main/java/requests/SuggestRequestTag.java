package requests;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.network.ServiceHosts;

/** Picks the queued requests to Boost, so a new search cancels the one still running. */
public final class SuggestRequestTag implements RequestQueue.RequestFilter {
    public static final SuggestRequestTag boostsearchTag = new SuggestRequestTag();

    @Override
    public boolean apply(Request<?> request) {
        return request.getUrl().startsWith(ServiceHosts.boost);
    }
}
