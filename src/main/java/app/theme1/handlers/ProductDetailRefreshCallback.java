/*
 * Receives the visibility check for one product detail section and hands it to the UI thread,
 * where VisibilityRunnable either shows the section with its data or hides the container.
 */
package app.theme1.handlers;

import android.view.ViewGroup;

import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.detail.ProductDetailData;

public final class ProductDetailRefreshCallback implements BaseProductDetailActivity.CheckListener {
    private final Theme1ProductDetailActivity activity;
    private final ViewGroup container;
    private final ProductDetailData data;

    public ProductDetailRefreshCallback(Theme1ProductDetailActivity activity, ViewGroup container, ProductDetailData data) {
        this.activity = activity;
        this.container = container;
        this.data = data;
    }

    @Override
    public final void onChecked(boolean visible) {
        // runOnUiThread runs at once on the UI thread and otherwise posts, so the check may arrive
        // from any thread.
        activity.runOnUiThread(new VisibilityRunnable(activity, visible, container, data));
    }
}
