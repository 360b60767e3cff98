/*
 * Runs one of two deferred actions chosen by type. Type 0 redraws a VariantItemAdapter, and any
 * other value calls a FilterResultCallback with null results and a zero count.
 */
package app.handlers;

import com.belrito.base.adapter.VariantAdapter;

import analytics.FilterResultCallback;

public final class DeferredActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DeferredActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ((VariantAdapter.VariantItemAdapter) target).notifyDataSetChanged();
                break;
            default:
                ((FilterResultCallback) target).onResult(null, null, null, null, null, 0);
        }
    }
}
