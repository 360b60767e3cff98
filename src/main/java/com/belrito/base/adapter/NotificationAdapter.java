/*
 * Shows notifications as rows of title and message, in a list that only grows, one page at a time.
 * The adapter owns the list: addPage appends a page and reports just the new range, and binding
 * reads rows by position. A tap first sends the read mark through the repository when the
 * notification has an id. It then passes the click to a NotificationClickListener built for that
 * row with this adapter.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.handlers.NotificationClickListener;
import app.network.ProductRepository;
import model.NotificationModel;

/**
 * The rows of the notification list. A tap tells the backend the notification was read, then
 * opens its product or category (NotificationClickListener).
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    public final Context context;
    public final ProductRepository repository;
    public final ArrayList<NotificationModel> notifications = new ArrayList<>();

    public NotificationAdapter(Context context, ProductRepository repository) {
        this.context = context;
        this.repository = repository;
    }

    /** Appends one more page of notifications. */
    public void addPage(List<NotificationModel> page) {
        // The old size is where the page begins: with 20 rows and a page of 10, rows 20 to 29 are
        // reported as inserted, and an empty page reports an empty range.
        int start = notifications.size();
        notifications.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        NotificationModel notification = notifications.get(position);
        holder.title.setText(notification.title);
        holder.message.setText(notification.message);
        NotificationClickListener open = new NotificationClickListener(notification, this);
        holder.itemView.setOnClickListener(v -> {
            // Notifications without an id skip the read mark but still open.
            if (notification.id != null) {
                repository.markNotificationRead(notification.id, notification.title);
            }
            // Opening is left to the listener made at bind time, and only after the read mark has
            // been requested.
            open.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static final class NotificationHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView message;

        public NotificationHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notificationTitle);
            message = view.findViewById(R.id.notificationMessage);
        }
    }
}
