package com.belrito.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the product list adapters of a list page ({@code BaseListFragment}): the page's
 * context; each theme draws the rows its own way.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
    }
}
