/*
 * Switches the product image pager to a fixed page when run, so a page change can be posted to the
 * UI thread or delayed as a Runnable.
 */
package app.theme1.handlers;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class SetPageRunnable implements Runnable {
    private final Theme1ProductDetailActivity activity;
    private final int position;

    public SetPageRunnable(Theme1ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.imagePager.setCurrentItem(position);
    }
}
