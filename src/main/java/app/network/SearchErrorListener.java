package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed SearchSpring suggestion call: reported with its URL, and the caller gets false. */
public final class SearchErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback handler;

    public SearchErrorListener(String url, ResultCallback handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report(url, error, "SearchSpring", "searchSpringSuggest", null);
        handler.onResult(false);
    }
}
