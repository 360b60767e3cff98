/*
 * Binds an order's lines as rows of title, quantity and formatted total. A line with a variant
 * becomes tappable. The tap shows a progress dialog, builds a query for the product by its handle
 * and enqueues it on the application's graph client. MainThreadProductHandler receives the answer,
 * and OrderErrorHandler is given the row's holder and the dialog. Lines without a variant get no
 * listener and are made not clickable.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.List;

import analytics.AppUtils;
import app.analytics2.OrderErrorHandler;
import app.network.MainThreadProductHandler;
import lookups.HandleFieldsQuery;
import shop.BasketModels;

/**
 * The lines of an order: title, quantity and line total. A line whose product the store still has
 * opens it: the product is read by its handle and kept (a progress dialog shows meanwhile).
 */
public class OrderDetailShopifyAdapter extends RecyclerView.Adapter<OrderDetailShopifyAdapter.Holder> {
    public final List<BasketModels.JsonObjectNode> lines;
    public final Context context;

    public OrderDetailShopifyAdapter(List<BasketModels.JsonObjectNode> lines, Context context) {
        this.lines = lines;
        this.context = context;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleText;
        public final TextView quantityText;
        public final TextView priceText;
        /** The line's product, when the order line still has one. */
        public String productId;

        Holder(View view, Context context) {
            super(view);
            this.context = context;
            titleText = view.findViewById(R.id.lineTitleTv);
            quantityText = view.findViewById(R.id.lineQuantityTv);
            priceText = view.findViewById(R.id.linePriceTv);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false), context);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BasketModels.JsonObjectNode line = lines.get(position);
        holder.titleText.setText(String.valueOf(line.get("title")));
        // The quantity is shown with an x prefix, so 2 becomes x2.
        holder.quantityText.setText("x" + line.get("quantity"));
        holder.priceText.setText(OrderShopifyAdapter.money(line.get("originalTotalPrice")));
        // Every line must be a LineItemEntry; the cast throws for any other node.
        BasketModels.VariantNode variant = ((BasketModels.LineItemEntry) line).getVariant();
        holder.productId = variant == null ? null : variant.getProduct().getId().id;
        // A null listener leaves a line with no variant inert, and the productId set above stays
        // null for it.
        holder.itemView.setOnClickListener(variant == null ? null : v -> {
            // The dialog is showing before the request starts, and it is handed, with the holder,
            // to OrderErrorHandler.
            AlertDialog dialog = AppUtils.showProgressDialog(context);
            dialog.show();
            BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(),
                    root -> root.addHandle(variant.getProduct().getHandle(), HandleFieldsQuery.INSTANCE));
            BelritoApplication.instance.graphClient().query(query)
                    .enqueue(new MainThreadProductHandler(query, new OrderErrorHandler(holder, dialog)));
        });
        // Setting a null listener does not clear clickable, so without this a recycled row that
        // once had a variant would still react to touch.
        holder.itemView.setClickable(variant != null);
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
