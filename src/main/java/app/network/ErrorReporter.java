package app.network;

import android.util.Log;

/**
 * Reports a failed or refused service call: the request (query text, DTO or message), what came
 * back, the service channel ("Shopify", the backend, a search provider), the endpoint or
 * operation, and the request id when there is one.
 */
public final class ErrorReporter {
    static final String TAG = "ErrorReporter";

    private ErrorReporter() {}

    public static void report(Object request, Object response, String channel, String endpoint, String requestId) {
        Log.w(TAG, channel + " " + endpoint + (requestId == null ? "" : " [" + requestId + "]")
                + "\nrequest: " + request + "\nresponse: " + response);
    }
}
