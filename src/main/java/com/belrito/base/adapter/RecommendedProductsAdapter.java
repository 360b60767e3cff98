/*
 * Binds recommended items to item_recommended_product rows, showing the item's name and price text
 * and loading its thumbnail with Glide. A row tap shows a message-only loading dialog first. It
 * then hands the holder and that dialog to a RecommendedProductOpener and runs it directly on the
 * click. Each holder keeps a reference to its adapter.
 */
package com.belrito.base.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.bumptech.glide.Glide;

import java.util.List;

import app.handlers.RecommendedProductOpener;
import app.model.Item;

/** Products recommended on a product page: image, title and price; a tap opens the product. */
public class RecommendedProductsAdapter extends RecyclerView.Adapter<RecommendedProductsAdapter.RecommendedProductHolder> {
    public final Context context;
    public final List<Item> products;

    public RecommendedProductsAdapter(Context context, List<Item> products) {
        this.context = context;
        this.products = products;
    }

    @NonNull
    @Override
    public RecommendedProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is given this adapter so code that receives only the holder can still reach
        // the adapter's context and products.
        return new RecommendedProductHolder(this, LayoutInflater.from(context).inflate(R.layout.item_recommended_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedProductHolder holder, int position) {
        Item item = products.get(position);
        holder.titleText.setText(item.getNameOrEmpty());
        holder.priceText.setText(item.getPriceText());
        // Every bind starts a new load into the recycled ImageView; Glide replaces any request
        // still pending for that view, so fast scrolling does not leave an old thumbnail.
        Glide.with(context).load(item.getThumbnailOrEmpty()).into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            // The loading dialog the opener closes before it opens the product.
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(R.string.product_loading).create();
            // Shown before the opener runs so that it is already on screen during the whole load.
            dialog.show();
            new RecommendedProductOpener(holder, dialog, true).run();
        });
    }

    @Override
    public int getItemCount() {
        // One row per product; an empty list shows nothing.
        return products.size();
    }

    public static class RecommendedProductHolder extends RecyclerView.ViewHolder {
        public final RecommendedProductsAdapter adapter;
        public final ImageView imageView;
        public final TextView titleText;
        public final TextView priceText;

        public RecommendedProductHolder(RecommendedProductsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            imageView = view.findViewById(R.id.recommendedImage);
            titleText = view.findViewById(R.id.recommendedTitle);
            priceText = view.findViewById(R.id.recommendedPrice);
        }
    }
}
