package app.network;

import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;

/**
 * Reports a failed or refused service call: the request (query text, DTO or message), what came
 * back, the service channel ("Shopify", the backend, a search provider), the endpoint or
 * operation, and the request id when there is one. Once the crash reporter is started it gets a
 * warning with these details ({@link RequestDetailsReporter}; the answer as its text, since
 * answers may hold exceptions); before that the report is logged.
 */
public final class ErrorReporter {
    static final String TAG = "ErrorReporter";

    private ErrorReporter() {}

    public static void report(Object request, Object response, String channel, String endpoint, String requestId) {
        if (Bugsnag.isStarted()) {
            Bugsnag.notify(new Exception(channel + " " + endpoint),
                    new RequestDetailsReporter(endpoint, endpoint, channel, request == null ? "" : request, new Gson(),
                            String.valueOf(response), requestId));
            return;
        }
        Log.w(TAG, channel + " " + endpoint + (requestId == null ? "" : " [" + requestId + "]")
                + "\nrequest: " + request + "\nresponse: " + response);
    }
}
