/*
 * Posts a fixed event to the default event bus when run: kind 0 posts a filter update event, and
 * any other kind posts a state change event with true.
 */
package app.callback;

import app.event.FilterUpdateEvent;
import app.event.StateChangeEvent;

public final class EventPostRunnable implements Runnable {

    /**
     * By kind, searchEvent posts a FilterUpdateEvent and filterEvent posts a
     * StateChangeEvent(true), whatever their names suggest.
     */
    public static final EventPostRunnable searchEvent = new EventPostRunnable(0);
    public static final EventPostRunnable filterEvent = new EventPostRunnable(1);

    public final int kind;

    public EventPostRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                org.greenrobot.eventbus.EventBus.getDefault().post(new FilterUpdateEvent());
                return;
            default:
                org.greenrobot.eventbus.EventBus.getDefault().post(new StateChangeEvent(true));
        }
    }
}
