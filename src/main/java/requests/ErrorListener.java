package requests;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed plain HTTP call: reported, and the caller gets false with the error's message. */
public final class ErrorListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public ErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorReporter.report("delivery options", error, "Shopify", "delivery_options", null);
        callback.onResult(false, error.getMessage() == null ? "" : error.getMessage());
    }
}
