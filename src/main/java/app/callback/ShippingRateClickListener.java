/*
 * Marks a shipping rate row as chosen when it is tapped: the clicked row shows the selected icon,
 * the rate at the captured position is stored on the activity as selectedShippingRate, and the
 * adapter is told its data changed.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonSelectShippingActivity;

import com.belrito.R;

import java.util.Objects;

public final class ShippingRateClickListener implements View.OnClickListener {

    public final CommonSelectShippingActivity.ShippingRateAdapter adapter;

    public final CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder;

    /**
     * Fixed at construction; it must still be a valid index into shippingRates when the click
     * arrives, or get throws.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        CommonSelectShippingActivity.ShippingRateAdapter adapter = this.adapter;
        CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder = this.holder;
        int position = this.position;
        Objects.requireNonNull(adapter);
        holder.selectedIcon.setImageDrawable(adapter.outer.getResources().getDrawable(R.drawable.selected));
        CommonSelectShippingActivity commonSelectShippingActivity = adapter.outer;
        commonSelectShippingActivity.selectedShippingRate = adapter.shippingRates.get(position);
        // notifyDataSetChanged makes the adapter rebind every row after the selection changes.
        adapter.notifyDataSetChanged();
    }

    public ShippingRateClickListener(CommonSelectShippingActivity.ShippingRateAdapter adapter, CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
