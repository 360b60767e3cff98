/*
 * Tells each AnalyticsListener that a media load completed, passing the stored event time, load
 * event info and media load data.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class LoadCompletedEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadCompletedEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // The stored references go to every listener as they are, so all listeners see the same
        // info objects, and invoke changes no state between calls.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onLoadCompleted(eventTime, this.loadEventInfo, this.mediaLoadData);
    }
}
