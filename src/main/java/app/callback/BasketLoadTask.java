package app.callback;

import com.belrito.base.activity.CommonBasketActivity;

/** A basket load finished (on the UI thread): handled as a BasketResultTask without results. */
public final class BasketLoadTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean success;
    public final boolean fromCache;

    public BasketLoadTask(CommonBasketActivity activity, boolean success, boolean fromCache) {
        this.activity = activity;
        this.success = success;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        new BasketResultTask(activity, success, fromCache, new Object[0]).run();
    }
}
