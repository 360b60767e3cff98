package app.common;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.model.Item;

/**
 * A product request's answer on the UI thread (kind 1, ProductResultCallback): when it brings the
 * product, the product page shows it as the shop has it now; otherwise the page stays as it is.
 */
public final class ResultRunnable implements Runnable {
    public final Object target;
    public final boolean success;
    public final Object[] results;
    public final int kind;

    public ResultRunnable(Object target, boolean success, Object[] results, int kind) {
        this.target = target;
        this.success = success;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        Theme1ProductDetailActivity activity = (Theme1ProductDetailActivity) target;
        if (success && results != null && results.length > 0 && results[0] instanceof Item) {
            activity.showProduct((Item) results[0]);
        }
    }
}
