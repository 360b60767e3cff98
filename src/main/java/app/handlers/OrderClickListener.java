/*
 * Serves two click cases chosen by type, and the meaning of owner, data and extra depends on the
 * case. Type 0 takes them as an order adapter, a fulfillment list and an order line, and opens the
 * tracking screen for the first tracking entry. Any other type takes them as a contact, an
 * optional runnable and a context, and opens a map search for the contact's address.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import analytics.EventTracker;

import app.model.ContactLink;

import java.util.List;

import shop.BasketModels;

public final class OrderClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object data;
    public final Object extra;

    public OrderClickListener(Object owner, Object data, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                OrderShopifyAdapter adapter = (OrderShopifyAdapter) owner;
                List fulfillments = (List) data;
                BasketModels.OrderLine order = (BasketModels.OrderLine) extra;
                // All three checks must pass before trackingUrl runs, because it reads index 0 of
                // both lists without bounds checks.
                if (fulfillments != null && fulfillments.size() > 0 && hasTrackingEntry(fulfillments)) {
                    EventTracker.getInstance().trackOrderTrackPage(order,
                            trackingUrl(fulfillments));
                    Intent intent = new Intent(adapter.context, CommonOrderTrackInfoActivity.class);
                    intent.putExtra("trackingUrl", trackingUrl(fulfillments));
                    adapter.context.startActivity(intent);
                }
                break;
            default:
                ContactLink contact = (ContactLink) owner;
                Runnable runnable = (Runnable) data;
                Context ctx = (Context) extra;
                // An empty or null address does nothing at all, not even the runnable.
                if (!TextUtils.isEmpty(contact.getAddress())) {
                    if (runnable != null) {
                        runnable.run();
                    }
                    // Example: the address "Main St" gives "geo:Main St?z=10&q=Main St". The
                    // address goes in as it is, without encoding.
                    String uri = "geo:" + contact.getAddress() + "?z=10&q=" + contact.getAddress();
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    EventTracker.getInstance().trackQuickAction(contact.getId(), contact.getName(), contact.getAddress());
                    // If no app can open the map intent, the exception is swallowed and the click
                    // simply has no visible effect.
                    try {
                        ctx.startActivity(mapIntent);
                    } catch (Exception e) {
                        //Do nothing
                    }
                }
                break;
        }
    }

    /**
     * Only the first fulfillment is inspected, and a missing trackingInfo key yields null, which
     * counts as no entry.
     */
    private static boolean hasTrackingEntry(List fulfillments) {
        List trackingInfo = (List) ((BasketModels.JsonObjectNode) fulfillments.get(0)).get("trackingInfo");
        return trackingInfo != null && trackingInfo.size() > 0;
    }

    /** The url of the first tracking entry of the first fulfillment (Fulfillment.trackingInfo). */
    static String trackingUrl(List fulfillments) {
        List trackingInfo = (List) ((BasketModels.JsonObjectNode) fulfillments.get(0)).get("trackingInfo");
        return (String) ((BasketModels.JsonObjectNode) trackingInfo.get(0)).get("url");
    }
}
