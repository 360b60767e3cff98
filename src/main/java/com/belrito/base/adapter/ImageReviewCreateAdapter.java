package com.belrito.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.handlers.ImageRemoveListener;
import app.handlers.ImageRemoveOffsetListener;

/**
 * The review form's photos, each with a remove button, after an "add" tile while fewer than
 * {@link #MAX_IMAGES} are chosen.
 */
public class ImageReviewCreateAdapter extends RecyclerView.Adapter<ImageReviewCreateAdapter.ImageHolder> {
    public static final int MAX_IMAGES = 5;

    public final Context context;
    /** Asks for one more photo (the add tile's tap). */
    public final Runnable pickImage;
    public ArrayList<Uri> images = new ArrayList<>();

    public ImageReviewCreateAdapter(Context context, Runnable pickImage) {
        this.context = context;
        this.pickImage = pickImage;
    }

    /** Whether the add tile comes first (it goes once the form is full). */
    public boolean showsAddTile() {
        return images.size() < MAX_IMAGES;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_review_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        if (showsAddTile() && position == 0) {
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
            holder.removeButton.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(v -> pickImage.run());
            return;
        }
        Glide.with(context).load(images.get(showsAddTile() ? position - 1 : position)).into(holder.imageView);
        holder.imageView.setOnClickListener(null);
        holder.removeButton.setVisibility(View.VISIBLE);
        // With the add tile first, a photo's row is one more than its place in the list.
        holder.removeButton.setOnClickListener(showsAddTile()
                ? new ImageRemoveOffsetListener(this, position) : new ImageRemoveListener(this, position));
    }

    @Override
    public int getItemCount() {
        return showsAddTile() ? images.size() + 1 : images.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View removeButton;

        public ImageHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.reviewImageView);
            removeButton = view.findViewById(R.id.reviewImageRemove);
        }
    }
}
