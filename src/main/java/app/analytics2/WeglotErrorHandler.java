/*
 * Reports a canceled load to AnalyticsListener when used as an event, and handles a failed Weglot
 * request when used as a Volley error listener. Its three fields are cast according to the role.
 */
package app.analytics2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import org.json.JSONObject;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.google.android.exoplayer2.util.ListenerSet;

public final class WeglotErrorHandler implements ListenerSet.Event, Response.ErrorListener {
    public final Object context;
    public final Object target;
    public final Object callback;

    public WeglotErrorHandler(Object context, Object target, Object callback) {
        this.context = context;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onLoadCanceled((AnalyticsListener.EventTime) this.context, (LoadEventInfo) this.target, (MediaLoadData) this.callback);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Object obj = this.context;
        Object obj2 = this.target;
        Object obj3 = this.callback;
        // The error is reported with the JSON context and the target string, and the callback is
        // told false. Only after both is the stack trace printed.
        ErrorReporter.report((JSONObject) obj, volleyError, "Weglot", (String) obj2, null);
        ((ResultCallback) obj3).onResult(false);
        volleyError.printStackTrace();
    }
}
