package app.network;

import com.android.volley.Response;

import org.json.JSONObject;

/** A SearchSpring answer for the caller: true with the JSON; a failing caller is reported with the URL. */
public final class SearchJsonSuccessListener implements Response.Listener<JSONObject> {
    public final ResultCallback handler;
    public final String url;

    public SearchJsonSuccessListener(ResultCallback handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            handler.onResult(true, response);
        } catch (Exception e) {
            ErrorReporter.report(url, e, "SearchSpring", "searchSpring", null);
        }
    }
}
