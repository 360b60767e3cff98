/*
 * Reports a media item transition to each AnalyticsListener, passing the stored event time, media
 * item and reason.
 */
package app.analytics2;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaItemEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaItem mediaItem;
    public final int reason;

    public MediaItemEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i2) {
        this.eventTime = eventTime;
        this.mediaItem = mediaItem;
        this.reason = i2;
    }

    @Override
    public final void invoke(Object obj) {
        // The reason int is forwarded unchanged, and no range is checked here.
        AnalyticsListener.EventTime eventTime = this.eventTime;
        ((AnalyticsListener) obj).onMediaItemTransition(eventTime, this.mediaItem, this.reason);
    }
}
