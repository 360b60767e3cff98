/*
 * Reports player available commands to AnalyticsListener when used as an event, and handles a
 * failed SearchSpring request when used as a Volley error listener. The two fields are cast
 * according to the role.
 */
package app.analytics2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.network.ErrorReporter;
import app.network.ResultCallback;
import com.google.android.exoplayer2.util.ListenerSet;

public final class SearchSpringErrorHandler implements ListenerSet.Event, Response.ErrorListener {
    public final Object context;
    public final Object callback;



    public SearchSpringErrorHandler(Object obj, Object obj2) {
        this.context = obj;
        this.callback = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.context, (Player.Commands) this.callback);
    }



    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Object obj = this.context;
        Object obj2 = this.callback;
        // The error is reported with the context string before the callback gets false, so the
        // report is made even if the callback throws.
        ErrorReporter.report((String) obj, volleyError, "SearchSpring", "searchSpring", null);
        ((ResultCallback) obj2).onResult(false);
    }


}
