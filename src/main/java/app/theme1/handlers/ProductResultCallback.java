/*
 * Moves a product result onto the UI thread by wrapping the success flag and results in a
 * ResultRunnable, along with the constant 1.
 */
package app.theme1.handlers;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.network.ResultCallback;

import app.common.ResultRunnable;

public final class ProductResultCallback implements ResultCallback {
    private final Theme1ProductDetailActivity activity;

    public ProductResultCallback(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object... results) {
        activity.runOnUiThread(new ResultRunnable(activity, success, results, 1));
    }
}
