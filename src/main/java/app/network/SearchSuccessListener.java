package app.network;

import com.android.volley.Response;

import org.json.JSONObject;

/** A search provider's answer, handed to the caller as its first result. */
public final class SearchSuccessListener implements Response.Listener<JSONObject> {
    public final ResultCallback handler;
    public final String url;

    public SearchSuccessListener(ResultCallback handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        handler.onResult(true, response);
    }
}
