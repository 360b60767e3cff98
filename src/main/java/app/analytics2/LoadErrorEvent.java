/*
 * Tells each AnalyticsListener that a media load failed, passing the stored event time, load info,
 * media data, IOException and canceled flag.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.io.IOException;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadErrorEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final IOException error;
    /**
     * Passed through as the last onLoadError argument. This class never reads it, so acting on it
     * is left to each listener.
     */
    public final boolean wasCanceled;

    public LoadErrorEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z2) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = z2;
    }

    @Override
    public final void invoke(Object obj) {
        // The same five values reach every listener, in the order onLoadError declares them.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onLoadError(eventTime, this.loadEventInfo, this.mediaLoadData, this.error, this.wasCanceled);
    }
}
