package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.List;

import shop.BasketModels;

/** The lines of an order: title, quantity and line total. */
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
        holder.quantityText.setText("x" + line.get("quantity"));
        holder.priceText.setText(OrderShopifyAdapter.money(line.get("originalTotalPrice")));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }
}
