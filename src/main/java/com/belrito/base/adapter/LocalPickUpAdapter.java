/*
 * Lists the checkout's pickup locations and lets the user pick one. Each bind compares the
 * option's handle with the handle AppUtils reports as selected, and chooses the selected or
 * unselected drawable from that. A tap passes the option to AppUtils.setSelectedPickup and redraws
 * the whole list. The marks are always derived from that shared selection, not kept in the
 * adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.model.PickupOption;

/**
 * The shop's local pickup locations: name, address and instructions; the chosen one carries the
 * selected mark and is kept as the checkout's pickup.
 */
public class LocalPickUpAdapter extends RecyclerView.Adapter<LocalPickUpAdapter.PickUpHolder> {

    public final Context context;
    /** The pickup options of the checkout, as the delivery-options answer lists them. */
    public List<PickupOption> items;
    /** The checkout page behind the list, where the pickup is also chosen (may be null). */
    public final WebView webView;

    public LocalPickUpAdapter(Context context, @Nullable List<PickupOption> items, @Nullable WebView webView) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding need no null checks; a
        // list passed in is used as the same reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.webView = webView;
    }

    @NonNull
    @Override
    public PickUpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PickUpHolder(LayoutInflater.from(context).inflate(R.layout.item_local_pickup, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickUpHolder holder, int position) {
        PickupOption option = items.get(position);
        holder.nameText.setText(option.getName());
        holder.instructionsText.setText(option.getPickupInstructions() == null ? "" : option.getPickupInstructions());
        // An option without a handle is never marked, even when no handle is selected; otherwise
        // equal handles, for example both "north", give the selected drawable.
        boolean selected = option.getHandle() != null && option.getHandle().equals(AppUtils.getSelectedPickupHandle());
        holder.selectedIcon.setImageResource(selected ? R.drawable.selected : R.drawable.unselected);
        holder.itemView.setOnClickListener(v -> {
            AppUtils.setSelectedPickup(option);
            // Every row is rebound, not only this one, so the row that held the old selection also
            // loses its mark.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PickUpHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView nameText;
        public final BelritoTextView instructionsText;
        public final ImageView selectedIcon;

        public PickUpHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.pickupNameTv);
            instructionsText = itemView.findViewById(R.id.pickupInstructionsTv);
            selectedIcon = itemView.findViewById(R.id.pickupSelectedIv);
        }
    }
}
