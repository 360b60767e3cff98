package app.callbacks;

import app.events.MenuRefreshEvent;
import bus.EventDispatcher;

/**
 * Stateless and shared through INSTANCE. Each run posts a new MenuRefreshEvent.
 */
public final class EventPostRunnable implements Runnable {

    public static final EventPostRunnable INSTANCE = new EventPostRunnable();

    @Override
    public final void run() {
        EventDispatcher.getInstance().post(new MenuRefreshEvent());
    }

}
