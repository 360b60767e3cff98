/*
 * Posts a fresh SearchFilterEvent to the default EventBus on each run; the stateless shared
 * INSTANCE can be reused freely.
 */
package app.callback;

import app.event.SearchFilterEvent;
import org.greenrobot.eventbus.EventBus;

public final class PostSearchEventRunnable implements Runnable {
    public static final PostSearchEventRunnable INSTANCE = new PostSearchEventRunnable();

    @Override
    public final void run() {
        EventBus.getDefault().post(new SearchFilterEvent());
    }
}
