package app.callback;

import app.event.FilterEvent;

/**
 * Posts a {@link FilterEvent} on the event bus.
 */
public final class FilterEventPoster implements Runnable {

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    public static final FilterEventPoster INSTANCE = new FilterEventPoster();

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent());
    }
}
