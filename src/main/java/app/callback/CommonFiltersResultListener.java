/*
 * Relays a network result to the filters screen by running an ImageInfo task on its UI thread. The
 * task gets the success flag, the payload array and the boolean callback given at construction.
 */
package app.callback;

import analytics.BooleanCallback;
import app.network.ResultCallback;
import com.belrito.base.activity.CommonFiltersActivity;

public final class CommonFiltersResultListener implements ResultCallback {
    public final CommonFiltersActivity activity;
    public final BooleanCallback callback;

    public CommonFiltersResultListener(CommonFiltersActivity commonFiltersActivity, BooleanCallback booleanCallbackVar) {
        this.activity = commonFiltersActivity;
        this.callback = booleanCallbackVar;
    }

    @Override
    public final void onResult(boolean z, Object[] objArr) {
        this.activity.runOnUiThread(new ImageInfo(this.activity, z, objArr, this.callback));
    }
}
