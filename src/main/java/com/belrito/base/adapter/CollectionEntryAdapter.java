/*
 * Base adapter that holds the available menu entries and binds each one to a full-width row with a
 * picture and a title. Subclasses build their lists and pass them to show, which filters and
 * refreshes. Taps go to the subclass's onEntryClick with the bound entry.
 */
package com.belrito.base.adapter;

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
import java.util.List;

import model.MenuEntry;

/**
 * Base of the collection menu adapters: the entries shown (those whose collection has products),
 * each as its picture and title; a tap goes to {@link #onEntryClick}.
 */
public abstract class CollectionEntryAdapter extends RecyclerView.Adapter<CollectionEntryAdapter.EntryHolder> {

    /**
     * Holds only the entries that passed the availability filter; positions in the list are these
     * indices.
     */
    public final List<MenuEntry> items = new ArrayList<>();

    /** Shows the available ones of the given entries. */
    public void show(List<MenuEntry> entries) {
        // Cleared first, so every call replaces the rows rather than adding to them.
        items.clear();
        for (MenuEntry entry : entries) {
            // For example, [A available, B not, C available] gives two rows, A and C.
            if (entry.isAvailable()) {
                items.add(entry);
            }
        }
        notifyDataSetChanged();
    }

    protected abstract void onEntryClick(MenuEntry entry);

    public static class EntryHolder extends RecyclerView.ViewHolder {
        public final ImageView imageIv;
        public final BelritoTextView titleTv;

        public EntryHolder(View itemView) {
            super(itemView);
            imageIv = itemView.findViewById(R.id.entryImageIv);
            titleTv = itemView.findViewById(R.id.entryTitleTv);
        }
    }

    @NonNull
    @Override
    public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_entry, parent, false);
        // The row's width is forced to match the parent, whatever the inflated layout declares.
        row.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        return new EntryHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
        MenuEntry entry = items.get(position);
        holder.titleTv.setText(entry.getTitle());
        // With no image URL, any pending load is cleared and the drawable removed, so a recycled
        // holder does not show the previous entry's picture.
        if (entry.getImageUrl() != null) {
            Glide.with(holder.imageIv.getContext()).load(entry.getImageUrl()).into(holder.imageIv);
        } else {
            Glide.with(holder.imageIv.getContext()).clear(holder.imageIv);
            holder.imageIv.setImageDrawable(null);
        }
        // The listener is set on every bind and captures that bind's entry.
        holder.itemView.setOnClickListener(v -> onEntryClick(entry));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
