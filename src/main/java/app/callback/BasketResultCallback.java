/*
 * Forwards a network result's success flag and payload, with the stored cache flag, to a
 * BasketResultTask posted on the basket activity's UI thread.
 */
package app.callback;

import app.network.ResultCallback;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketResultCallback implements ResultCallback {
    public final boolean fromCache;
    public final CommonBasketActivity activity;

    public BasketResultCallback(CommonBasketActivity commonBasketActivity, boolean z) {
        this.activity = commonBasketActivity;
        this.fromCache = z;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        this.activity.runOnUiThread(new BasketResultTask(this.activity, z, this.fromCache, objArr));
    }
}
