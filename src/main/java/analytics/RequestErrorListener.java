/*
 * Volley error handler that reports a failed request, with its JSON body, the error and the path,
 * to ErrorReporter, then tells the callback the call failed and prints the stack trace.
 */
package analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.network.ErrorReporter;
import app.network.ResultCallback;

public final class RequestErrorListener implements Response.ErrorListener {
    public final JSONObject request;
    public final String path;
    public final ResultCallback callback;

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        JSONObject jSONObject = this.request;
        String str = this.path;
        ResultCallback resultCallback = this.callback;
        // No tag is passed here; the fixed service name and the stored path identify the call in
        // the report.
        ErrorReporter.report(jSONObject, volleyError, "LangShop", str, null);
        // onResult gets false with no arguments, before the stack trace is printed.
        resultCallback.onResult(false);
        volleyError.printStackTrace();
    }

    public RequestErrorListener(JSONObject request, String path, ResultCallback callback) {
        this.request = request;
        this.path = path;
        this.callback = callback;
    }
}
