package suggest;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

/** A Boost Commerce answer for the caller: true with the JSON; a failing caller is reported with the URL. */
public final class SuggestJsonSuccessListener implements Response.Listener<JSONObject> {
    public final ResultCallback handler;
    public final String url;

    public SuggestJsonSuccessListener(ResultCallback handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            handler.onResult(true, response);
        } catch (Exception e) {
            ErrorReporter.report(url, e, "BoostSearch", "boostSearch", null);
        }
    }
}
