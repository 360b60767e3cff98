package responses;

import app.network.ResultCallback;
import com.android.volley.Response;

/**
 * A JSON answer of a plain HTTP call handed to the caller (kind 4: the checkout's delivery
 * options): true with the JSON object.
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
        callback.onResult(true, response);
    }
}
