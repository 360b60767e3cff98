/*
 * Shows the store's currencies as one TextView row each and keeps a single choice in
 * selectedCurrency. Selection is compared by currency code, not by object identity, so an initial
 * selection taken from another list still highlights its row. A tap stores the currency and
 * rebinds all rows, which clears the old highlight.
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

import java.util.List;

import analytics.AppUtils;
import app.model.ApiResult;

/**
 * The store's currencies; a tap makes one the {@link #selectedCurrency}, shown in the theme colour.
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.CurrencyHolder> {
    public final List<ApiResult> currencies;
    public final Context context;
    public ApiResult selectedCurrency;

    public ShopifyCurrencyAdapter(List<ApiResult> currencies, ApiResult selectedCurrency, Context context) {
        this.currencies = currencies;
        this.selectedCurrency = selectedCurrency;
        this.context = context;
    }

    public static final class CurrencyHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        CurrencyHolder(View view) {
            super(view);
            // The root view of item_currency is the TextView itself, so the row is cast instead of
            // being searched.
            nameText = (TextView) view;
        }
    }

    @NonNull
    @Override
    public CurrencyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CurrencyHolder(LayoutInflater.from(context).inflate(R.layout.item_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyHolder holder, int position) {
        ApiResult currency = currencies.get(position);
        // Without a name only the code shows; with one, code and name are joined as in "EUR -
        // Euro".
        holder.nameText.setText(currency.getName() == null ? currency.getCode()
                : currency.getCode() + " - " + currency.getName());
        // A null selection highlights no row.
        boolean selected = selectedCurrency != null && currency.getCode().equals(selectedCurrency.getCode());
        holder.nameText.setTextColor(selected ? AppUtils.getThemeColor() : context.getResources().getColor(R.color.text_dark));
        holder.itemView.setOnClickListener(v -> {
            selectedCurrency = currency;
            // A full rebind is needed because the position of the previously selected row is not
            // kept.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }
}
