/*
 * Lists the shipping rates of the checkout held in BelritoApplication.instance and lets the
 * shopper pick one. onCreate copies the rates into a local list, preselects the first, and gives
 * the list to ShippingRateAdapter. The adapter marks each row by comparing it with the activity's
 * selectedShippingRate. A tap on a row goes to ShippingRateClickListener with the adapter, holder
 * and position. The confirm button goes to ShippingClickListener.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.callback.ShippingClickListener;
import app.callback.ShippingRateClickListener;
import shop.BasketModels;

/**
 * The shipping rates the checkout's address gets; the shopper taps one and confirms. The rate
 * goes back to the checkout with result code 500 under "shipppingRate".
 */
public class CommonSelectShippingActivity extends BelritoBaseActivity {

    /** The rate tapped last (the first one until a tap). */
    public BasketModels.JsonObjectNode selectedShippingRate;
    public RecyclerView recyclerView;
    public BelritoButton confirmButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shipping);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        List<BasketModels.JsonObjectNode> rates = new ArrayList<>();
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        // With no checkout, no "availableShippingRates" field, or a null rate list, the list stays
        // empty. The field is checked before shippingRates() is called on it.
        if (checkout != null && checkout.fields.get("availableShippingRates") != null && checkout.shippingRates().rates() != null) {
            rates.addAll(checkout.shippingRates().rates());
        }
        // With no rates, selectedShippingRate stays null and no row shows the selected mark.
        if (!rates.isEmpty()) {
            selectedShippingRate = rates.get(0);
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ShippingRateAdapter(this, rates));
        confirmButton = findViewById(R.id.confirmBtn);
        confirmButton.setOnClickListener(new ShippingClickListener(this, 0));
    }

    /** The rate rows: title and price; the chosen one carries the selected mark. */
    public static class ShippingRateAdapter extends RecyclerView.Adapter<ShippingRateAdapter.ShippingRateViewHolder> {
        /**
         * The activity whose selectedShippingRate decides which row is marked.
         */
        public final CommonSelectShippingActivity outer;
        public final List<BasketModels.JsonObjectNode> shippingRates;

        public ShippingRateAdapter(CommonSelectShippingActivity outer, List<BasketModels.JsonObjectNode> shippingRates) {
            this.outer = outer;
            this.shippingRates = shippingRates;
        }

        @NonNull
        @Override
        public ShippingRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; the RecyclerView attaches the row itself.
            return new ShippingRateViewHolder(LayoutInflater.from(outer).inflate(R.layout.item_shipping_rate, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingRateViewHolder holder, int position) {
            BasketModels.JsonObjectNode rate = shippingRates.get(position);
            holder.titleText.setText((String) rate.get("title"));
            BasketModels.JsonObjectNode price = (BasketModels.JsonObjectNode) rate.get("priceV2");
            // The amount is held as a string and parsed to a double, so "12.50" with "USD" is
            // formatted from 12.5. A non-numeric amount makes parseDouble throw
            // NumberFormatException.
            holder.priceText.setText(AppUtils.formatPrice(Double.parseDouble((String) price.get("amount")), (String) price.get("currencyCode")));
            // The test is by reference: the selected node is the same object as the one in this
            // list, and an equal but distinct node would not be marked.
            holder.selectedIcon.setImageResource(rate == outer.selectedShippingRate ? R.drawable.selected : R.drawable.unselected);
            // The position is fixed when the row is bound; each rebind replaces the listener with
            // one for the current position.
            holder.itemView.setOnClickListener(new ShippingRateClickListener(this, holder, position));
        }

        @Override
        public int getItemCount() {
            // The count comes from the list passed at construction; later changes to it need a
            // notify call to show.
            return shippingRates.size();
        }

        public static class ShippingRateViewHolder extends RecyclerView.ViewHolder {
            public final BelritoTextView titleText;
            public final BelritoTextView priceText;
            public final ImageView selectedIcon;

            public ShippingRateViewHolder(View itemView) {
                super(itemView);
                // The views are looked up once per holder, so binding doesn't search the row's
                // tree again.
                titleText = itemView.findViewById(R.id.rateTitleTv);
                priceText = itemView.findViewById(R.id.ratePriceTv);
                selectedIcon = itemView.findViewById(R.id.rateSelectedIv);
            }
        }
    }
}
