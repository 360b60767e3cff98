/*
 * Draws each product of a basket widget's list as an image, a name and a price, and opens the
 * product detail screen on tap. The list is bound by position, and every bind resets the image, so
 * recycled holders show only their current product.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import analytics.AppUtils;
import app.model.Item;

/**
 * The products of a basket widget (recently viewed, favourites, featured) in a horizontal row:
 * image, name and price; a tap opens the product.
 */
public class BasketWidgetAdapter extends RecyclerView.Adapter<BasketWidgetAdapter.WidgetHolder> {

    public final Context context;
    /**
     * The list passed in is stored as it is and read by position on each bind.
     */
    public final ArrayList<Item> items;

    public BasketWidgetAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WidgetHolder(LayoutInflater.from(context).inflate(R.layout.item_basket_widget, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetHolder holder, int position) {
        Item item = items.get(position);
        holder.nameText.setText(item.getNameOrEmpty());
        holder.priceText.setText(item.getPriceText());
        // An empty or missing thumbnail shows the placeholder icon. Both branches set the image,
        // so a recycled holder never keeps the previous product's picture.
        if (TextUtils.isEmpty(item.getThumbnailOrEmpty())) {
            holder.image.setImageResource(R.drawable.no_product_icon);
        } else {
            Glide.with(context).load(item.getThumbnailOrEmpty()).into(holder.image);
        }
        // The detail screen gets this product's id, a one-element id list holding that same id,
        // and position 0, so it sees a list made of this product alone. The activity class is
        // looked up by the "productDetail" key.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, AppUtils.getActivityClass("productDetail", true))
                .putExtra("productId", item.getIdOrEmpty())
                .putExtra("productIdList", new String[]{item.getIdOrEmpty()})
                .putExtra("position", 0)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class WidgetHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final BelritoTextView nameText;
        public final BelritoTextView priceText;

        public WidgetHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            image = itemView.findViewById(R.id.widgetProductIv);
            nameText = itemView.findViewById(R.id.widgetProductNameTv);
            priceText = itemView.findViewById(R.id.widgetProductPriceTv);
        }
    }
}
