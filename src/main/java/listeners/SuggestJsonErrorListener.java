package listeners;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed Boost Commerce call: reported with its URL, and the caller gets false. */
public final class SuggestJsonErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback handler;

    public SuggestJsonErrorListener(String url, ResultCallback handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report(url, error, "BoostSearch", "boostSearch", null);
        handler.onResult(false);
    }
}
