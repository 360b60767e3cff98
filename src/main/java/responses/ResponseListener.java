package responses;

import app.network.ResultCallback;
import com.android.volley.Response;

/**
 * A JSON answer of a plain HTTP call handed to the caller (kind 4: the checkout's delivery
 * options): true with the list of the local pickups offered.
 */
public final class ResponseListener implements Response.Listener<org.json.JSONObject> {
    public final ResultCallback callback;
    public final int kind;

    public ResponseListener(ResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onResponse(org.json.JSONObject response) {
        // The page's local pickups, as the pickup lists take them; none offered is a false answer.
        org.json.JSONArray pickup = response.optJSONArray("pickup");
        java.util.List<app.model.PickupOption> options = pickup == null ? java.util.Collections.emptyList()
                : new com.google.gson.Gson().fromJson(pickup.toString(),
                new com.google.gson.reflect.TypeToken<java.util.List<app.model.PickupOption>>() { }.getType());
        callback.onResult(!options.isEmpty(), options);
    }
}
