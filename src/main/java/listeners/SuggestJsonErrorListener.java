package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.ErrorReporter;
import app.network.ResultCallback;

/** A failed Boost search call: reported with its URL, and the caller gets false. */
public final class SuggestJsonErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback handler;

    public SuggestJsonErrorListener(String url, ResultCallback handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report(url, error, "BoostSearch", "boostRequest", null);
        handler.onResult(false);
    }
}
