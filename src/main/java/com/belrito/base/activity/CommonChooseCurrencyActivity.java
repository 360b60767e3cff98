/*
 * Lists the app's currencies through ShopifyCurrencyAdapter under a toolbar that shows only back
 * and a title. The apply button reads the adapter's selection and either returns it to the caller
 * or closes without a result.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.base.view.BelritoTextView;

/**
 * Chooser of the currency; answers request 900 of the tab-bar main screen with the chosen currency
 * under "currencyCode". Choosing the current one just closes it.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        // The shared toolbar's menu, compare and cart buttons are hidden, so only back and the
        // title remain.
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_currency);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ShopifyCurrencyAdapter(BelritoApplication.instance.currencies,
                BelritoApplication.instance.getCurrency(), this));
        findViewById(R.id.applyBtn).setOnClickListener(v -> applySelection());
    }

    public void applySelection() {
        ShopifyCurrencyAdapter adapter = (ShopifyCurrencyAdapter) recyclerView.getAdapter();
        // && binds tighter than ||, so this closes on no selection, or when a current currency
        // exists and its code equals the chosen one's; e.g. current "EUR", chosen "EUR" closes,
        // chosen "USD" returns it.
        if (adapter.selectedCurrency == null || BelritoApplication.instance.getCurrency() != null
                && adapter.selectedCurrency.code.equals(BelritoApplication.instance.getCurrency().code)) {
            // No setResult was called, so the caller receives RESULT_CANCELED.
            onBackPressed();
            return;
        }
        // The extra carries the selected currency object itself, not only its code string.
        setResult(Activity.RESULT_OK, new Intent().putExtra("currencyCode", adapter.selectedCurrency));
        onBackPressed();
    }
}
