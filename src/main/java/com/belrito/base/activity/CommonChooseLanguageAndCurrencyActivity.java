package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import analytics.AppUtils;
import app.callback.LanguageSelectCallback;
import app.model.AppPlugin;
import app.model.ItemCallback;
import app.callback.ListClickListener;
import app.callback.NavClickListener;
import app.callback.QuantityAndNavClickListener;

/**
 * Chooser of language and currency; keeps the choice and answers request 900 of the drawer main
 * screen with RESULT_OK and the choice: "languageCode" (a code) or "currencyCode" (the currency).
 * The current choice just closes it.
 */
public class CommonChooseLanguageAndCurrencyActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;
    /** The language code picked in the list. */
    public String selectedValue;
    /** The list shown: languages, or currencies. */
    public boolean showingCurrencies;
    public ShopifyCurrencyAdapter currencyAdapter;
    public LanguageAdapter languageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language_currency);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_language_currency);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        selectedValue = AppUtils.getSelectedLanguage(this);
        List<String> codes = BelritoApplication.instance.languageCodes;
        languageAdapter = new LanguageAdapter(codes == null ? new ArrayList<>() : codes, this,
                new LanguageSelectCallback(this));
        currencyAdapter = new ShopifyCurrencyAdapter(BelritoApplication.instance.currencies,
                BelritoApplication.instance.getCurrency(), this);
        findViewById(R.id.languageTabTv).setOnClickListener(new QuantityAndNavClickListener(this, 1));
        findViewById(R.id.currencyTabTv).setOnClickListener(new ListClickListener(this, 1));
        findViewById(R.id.applyBtn).setOnClickListener(new NavClickListener(this, 1));
        if (languageAdapter.codes.isEmpty()) {
            findViewById(R.id.languageTabTv).setVisibility(View.GONE);
            showCurrencyOptions();
        } else {
            if (currencyAdapter.currencies.isEmpty()) {
                findViewById(R.id.currencyTabTv).setVisibility(View.GONE);
            }
            showLanguageOptions();
        }
    }

    public void showLanguageOptions() {
        showingCurrencies = false;
        recyclerView.setAdapter(languageAdapter);
    }

    public void showCurrencyOptions() {
        showingCurrencies = true;
        recyclerView.setAdapter(currencyAdapter);
    }

    /** Hands the choice of the list shown back to the main screen. */
    public void applySelection() {
        Intent result = new Intent();
        if (showingCurrencies) {
            if (currencyAdapter.selectedCurrency == null || BelritoApplication.instance.getCurrency() != null
                    && currencyAdapter.selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
                onBackPressed();
                return;
            }
            // Kept for the next start, which shows prices in it.
            AppPlugin.setSelectedCurrencyCode(currencyAdapter.selectedCurrency.code);
            result.putExtra("currencyCode", currencyAdapter.selectedCurrency);
        } else {
            if (selectedValue == null || selectedValue.equals(AppUtils.getSelectedLanguage(this))) {
                onBackPressed();
                return;
            }
            BelritoApplication.instance.setLanguageCode(selectedValue);
            result.putExtra("languageCode", selectedValue);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /** The store's languages by their own names; a tap tells the callback the code. */
    public static final class LanguageAdapter extends RecyclerView.Adapter<ShopifyCurrencyAdapter.CurrencyHolder> {
        public final List<String> codes;
        public final CommonChooseLanguageAndCurrencyActivity activity;
        public final ItemCallback callback;

        LanguageAdapter(List<String> codes, CommonChooseLanguageAndCurrencyActivity activity, ItemCallback callback) {
            this.codes = codes;
            this.activity = activity;
            this.callback = callback;
        }

        @NonNull
        @Override
        public ShopifyCurrencyAdapter.CurrencyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShopifyCurrencyAdapter(null, null, activity).onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopifyCurrencyAdapter.CurrencyHolder holder, int position) {
            String code = codes.get(position);
            holder.nameText.setText(AppUtils.getLanguageDisplayName(code));
            Context context = activity;
            holder.nameText.setTextColor(code.equals(activity.selectedValue) ? AppUtils.getThemeColor()
                    : context.getResources().getColor(R.color.text_dark));
            holder.itemView.setOnClickListener(v -> {
                callback.onNameChanged(code);
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return codes.size();
        }
    }
}
