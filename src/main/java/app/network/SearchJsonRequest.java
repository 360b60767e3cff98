package app.network;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A search provider call with a JSON body and a JSON answer (SearchSpring's suggestion POST).
 */
public class SearchJsonRequest extends JsonObjectRequest {

    public SearchJsonRequest(int method, String url, @Nullable JSONObject body,
                             Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
