package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.List;

import app.model.ApiResult;

/**
 * The store's currencies as a list to pick one from; {@link #selectedCurrency} is the one picked
 * (at first the one prices are shown in).
 */
public class ShopifyCurrencyAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.CurrencyHolder> {

    public final List<ApiResult> currencies;
    public ApiResult selectedCurrency;

    public ShopifyCurrencyAdapter(List<ApiResult> currencies, ApiResult selectedCurrency) {
        this.currencies = currencies;
        this.selectedCurrency = selectedCurrency;
    }

    public static final class CurrencyHolder extends RecyclerView.ViewHolder {
        final BelritoTextView textView;

        CurrencyHolder(View itemView) {
            super(itemView);
            textView = (BelritoTextView) itemView;
        }
    }

    @NonNull
    @Override
    public CurrencyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CurrencyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CurrencyHolder holder, int position) {
        ApiResult currency = currencies.get(position);
        holder.textView.setText(currency.getName() != null ? currency.getCode() + " - " + currency.getName() : currency.getCode());
        boolean selected = selectedCurrency != null && currency.getCode().equals(selectedCurrency.getCode());
        holder.textView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                selected ? R.color.base_theme_color : R.color.text_dark));
        holder.itemView.setOnClickListener(v -> {
            selectedCurrency = currency;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return currencies == null ? 0 : currencies.size();
    }
}
