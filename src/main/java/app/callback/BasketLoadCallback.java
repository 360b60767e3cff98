/*
 * Takes a boolean result and runs it on the basket activity's UI thread as a BasketLoadTask,
 * together with the cache flag stored at construction.
 */
package app.callback;

import analytics.BooleanCallback;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketLoadCallback implements BooleanCallback {
    public final boolean fromCache;
    public final CommonBasketActivity activity;

    public BasketLoadCallback(CommonBasketActivity commonBasketActivity, boolean z) {
        this.activity = commonBasketActivity;
        this.fromCache = z;
    }

    @Override
    public final void onResult2(boolean z) {
        this.activity.runOnUiThread(new BasketLoadTask(this.activity, z, this.fromCache));
    }
}
