/*
 * Binds a list of order nodes, read as string-keyed JSON maps, to item_order rows: the order name,
 * the date part of processedAt, a status line and the formatted total. The static money and status
 * helpers turn node fields into display strings and need no adapter instance. A row tap starts the
 * order detail screen with the node's id under "orderId". The track button shows only for a
 * non-empty statusUrl and starts the tracking screen with that URL under "trackingUrl".
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;

import java.util.List;

import shop.BasketModels;

/**
 * The order list: each order's name, date, status and total; a tap opens the order, the track
 * button its tracking page.
 */
public class OrderShopifyAdapter extends RecyclerView.Adapter<OrderShopifyAdapter.OrderHolder> {
    /**
     * The orders in display order; the adapter reads this list live, so its owner must call a
     * notify method after changing it.
     */
    public final List<BasketModels.JsonObjectNode> orders;
    /**
     * An Activity is needed because the click handlers start activities from it, and row inflation
     * uses it too.
     */
    public final Activity context;
    public final View loadingView;

    public OrderShopifyAdapter(List<BasketModels.JsonObjectNode> orders, Activity context, View loadingView) {
        this.orders = orders;
        this.context = context;
        this.loadingView = loadingView;
    }

    /** "30.00 USD" of a MoneyV2, "" for none. */
    public static String money(Object value) {
        // Anything that is not a node, null included, gives the empty string, so an order without
        // a total shows a blank field.
        if (!(value instanceof BasketModels.JsonObjectNode)) {
            return "";
        }
        BasketModels.JsonObjectNode money = (BasketModels.JsonObjectNode) value;
        // The amount is printed exactly as the node holds it, with no rounding or locale
        // formatting, followed by one space and the code.
        return money.get("amount") + " " + money.get("currencyCode");
    }

    /** "PAID · FULFILLED". */
    public static String status(BasketModels.JsonObjectNode order) {
        Object fulfillment = order.get("fulfillmentStatus");
        // The fulfillment part is added only when present, so an order without it shows just the
        // financial status, e.g. "PAID".
        return order.get("financialStatus") + (fulfillment == null ? "" : " · " + fulfillment);
    }

    public static final class OrderHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView dateText;
        public final TextView statusText;
        public final TextView totalText;
        public final View trackButton;

        OrderHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.orderNameTv);
            dateText = view.findViewById(R.id.orderDateTv);
            statusText = view.findViewById(R.id.orderStatusTv);
            totalText = view.findViewById(R.id.orderTotalTv);
            trackButton = view.findViewById(R.id.trackBtn);
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies its layout params.
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        BasketModels.JsonObjectNode order = orders.get(position);
        holder.nameText.setText(String.valueOf(order.get("name")));
        Object processedAt = order.get("processedAt");
        // Keeps the first ten characters, the yyyy-MM-dd part of an ISO 8601 timestamp, so the
        // time and zone are dropped; no processedAt gives a blank date.
        holder.dateText.setText(processedAt == null ? "" : processedAt.toString().substring(0, 10));
        holder.statusText.setText(status(order));
        holder.totalText.setText(money(order.get("totalPriceV2")));
        // The lambda captures this position's node, and rebinding a recycled holder replaces the
        // listener with one for the new order.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, CommonOrderDetailActivity.class).putExtra("orderId", order.getId().id)));
        String trackingUrl = (String) order.get("statusUrl");
        // Both null and "" hide the button; visibility is set on every bind because a recycled
        // holder would otherwise keep the previous order's state.
        holder.trackButton.setVisibility(TextUtils.isEmpty(trackingUrl) ? View.GONE : View.VISIBLE);
        holder.trackButton.setOnClickListener(v -> context.startActivity(
                new Intent(context, CommonOrderTrackInfoActivity.class).putExtra("trackingUrl", trackingUrl)));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
