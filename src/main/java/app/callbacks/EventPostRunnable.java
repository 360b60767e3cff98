/*
 * Posts a fresh MenuRefreshEvent on the default EventBus on every run; having no state, the single
 * INSTANCE can be shared.
 */
package app.callbacks;

import events.MenuRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class EventPostRunnable implements Runnable {

    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new MenuRefreshEvent());
    }

}
