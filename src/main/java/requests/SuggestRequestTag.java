package requests;

import app.network.ServiceHosts;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/** Picks the queued requests to Boost Commerce, so a new search cancels the one still running. */
public final class SuggestRequestTag implements RequestQueue.RequestFilter {
    public static final SuggestRequestTag boostsearchTag = new SuggestRequestTag();

    @Override
    public boolean apply(Request<?> request) {
        return request.getUrl().startsWith(ServiceHosts.boost);
    }
}
