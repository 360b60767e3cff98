/*
 * Applies a section's visibility check on the UI thread. When visible, the activity shows and
 * fills the section with its data; otherwise the container is hidden.
 */
package app.theme1.handlers;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.detail.ProductDetailData;

public final class VisibilityRunnable implements Runnable {
    private final Theme1ProductDetailActivity activity;
    private final boolean visible;
    private final ViewGroup container;
    private final ProductDetailData data;

    public VisibilityRunnable(Theme1ProductDetailActivity activity, boolean visible, ViewGroup container, ProductDetailData data) {
        this.activity = activity;
        this.visible = visible;
        this.container = container;
        this.data = data;
    }

    @Override
    public final void run() {
        if (visible) {
            activity.showSection(container, data);
            return;
        }
        // Hiding also removes any click listener from the container, so it no longer responds to
        // taps.
        container.setVisibility(View.GONE);
        container.setOnClickListener(null);
    }
}
