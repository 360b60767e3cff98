package com.belrito.base.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.handlers.ImageRemoveOffsetListener;

/**
 * The review form's photos: an "add" tile first, then each photo with a remove button.
 */
public class ImageReviewCreateAdapter extends RecyclerView.Adapter<ImageReviewCreateAdapter.ImageHolder> {
    public final CommonCreateReviewListActivity activity;
    public ArrayList<Uri> images = new ArrayList<>();

    public ImageReviewCreateAdapter(CommonCreateReviewListActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.item_review_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        if (position == 0) {
            holder.imageView.setImageResource(android.R.drawable.ic_input_add);
            holder.removeButton.setVisibility(View.GONE);
            holder.imageView.setOnClickListener(v -> activity.pickImage());
            return;
        }
        Glide.with(activity).load(images.get(position - 1)).into(holder.imageView);
        holder.imageView.setOnClickListener(null);
        holder.removeButton.setVisibility(View.VISIBLE);
        holder.removeButton.setOnClickListener(new ImageRemoveOffsetListener(this, position));
    }

    @Override
    public int getItemCount() {
        return images.size() + 1;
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
