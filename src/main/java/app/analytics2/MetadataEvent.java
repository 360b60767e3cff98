/*
 * Delivers a Metadata object to each AnalyticsListener through onMetadata, together with the
 * stored event time.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.util.ListenerSet;

public final class MetadataEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Metadata metadata;

    public MetadataEvent(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        // Every listener gets the same Metadata reference.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onMetadata(eventTime, this.metadata);
    }
}
