/*
 * Serves as a boolean callback for an order-detail row and as a listener-set event, reading its
 * two fields by role. onResult casts them to an adapter holder and an alert dialog and runs an
 * AlertActionRunnable with the result. invoke casts them to an event time and an Exception and
 * reports a video codec error to each AnalyticsListener.
 */
package app.analytics2;

import android.app.AlertDialog;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import analytics.BooleanCallback2;
import app.callback.AlertActionRunnable;
import com.google.android.exoplayer2.util.ListenerSet;

public final class OrderErrorHandler implements ListenerSet.Event, BooleanCallback2 {
    public final Object adapter;
    /**
     * An AlertDialog in onResult, and the Exception to report in invoke.
     */
    public final Object dialog;

    public OrderErrorHandler(Object obj, Object obj2) {
        this.adapter = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onResult(boolean z) {
        Object obj = this.adapter;
        Object obj2 = this.dialog;
        // holder.context must be a BelritoBaseActivity, and the result is handled on its UI thread.
        OrderDetailShopifyAdapter.Holder holder = (OrderDetailShopifyAdapter.Holder) obj;
        AlertDialog d = (AlertDialog) obj2;
        ((BelritoBaseActivity) holder.context).runOnUiThread(new AlertActionRunnable(holder, d, z));
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onVideoCodecError((AnalyticsListener.EventTime) this.adapter, (Exception) this.dialog);
    }
}
