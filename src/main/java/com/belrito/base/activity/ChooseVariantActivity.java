/*
 * Lets the shopper pick a variant of one product and a quantity, then adds them to the basket. The
 * product is read from a Realm that this screen opens in onCreate and closes in onDestroy. The
 * VariantAdapter holds the chosen variant, and addToCart reads it together with the quantity text.
 * onVariantChanged arrives through the base screen's EventBus registration and keeps the price in
 * step with the choice.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.VariantAdapter;

import org.greenrobot.eventbus.Subscribe;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.callback.ListClickListener;
import app.callback.NavClickListener;
import app.callback.QuantityAndNavClickListener;
import app.callback.ToolbarClickListener;
import app.model.Item;
import app.model.ProductEntity;
import events.VariantChangeEvent;
import io.realm.Realm;

/**
 * Chooses a variant of a product ("productId") value by value, with a quantity, and puts it in
 * the basket; the basket button opens the basket.
 */
public class ChooseVariantActivity extends BelritoBaseActivity {
    public String productId;
    public Item product;
    public RecyclerView recyclerView;
    public VariantAdapter variantAdapter;
    public TextView quantityText;
    public TextView priceText;
    public Button addToCartButton;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_variant);
        productId = getIntent().getStringExtra("productId");
        // The Realm stays open for the screen's life because product is read again later, in
        // onVariantChanged.
        realm = Realm.getDefaultInstance();
        product = RealmHelper.findProductById(realm, productId);
        recyclerView = findViewById(R.id.chooseVariantRecyclerView);
        quantityText = findViewById(R.id.chooseVariantQuantityText);
        priceText = findViewById(R.id.chooseVariantPriceText);
        addToCartButton = findViewById(R.id.chooseVariantAddButton);
        // The four buttons get their listeners even when the screen then finishes for a missing
        // product.
        findViewById(R.id.chooseVariantBack).setOnClickListener(new ToolbarClickListener(this, 0));
        findViewById(R.id.chooseVariantBasket).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.chooseVariantPlus).setOnClickListener(new ListClickListener(this, 0));
        findViewById(R.id.chooseVariantMinus).setOnClickListener(new QuantityAndNavClickListener(this, 0));
        // An unknown productId closes the screen; the adapter and the add button are then never
        // set up.
        if (product == null) {
            finish();
            return;
        }
        // The quantity starts at 1; addToCart parses this text, so it must hold a whole number.
        quantityText.setText("1");
        priceText.setText(product.getPriceText());
        variantAdapter = new VariantAdapter(this, product);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(variantAdapter);
        addToCartButton.setOnClickListener(v -> addToCart());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /** Puts the chosen variant in the basket with the quantity on screen; none chosen, nothing. */
    public void addToCart() {
        ProductEntity variant = variantAdapter.getSelectedVariant();
        if (variant == null) {
            return;
        }
        // Passes both the variant's id and the variant itself, with the quantity parsed from the
        // text on screen, so "3" adds three; the other arguments are fixed for this screen.
        AppUtils.addToCart(this, productId, variant.getId(), variant,
                Integer.parseInt(quantityText.getText().toString()), null, addToCartButton, null, "choose_variant");
    }

    /** A value was cleared: the price goes back to the product's. */
    @Subscribe
    public void onVariantChanged(VariantChangeEvent event) {
        ProductEntity variant = variantAdapter.getSelectedVariant();
        // With a chosen variant, its formatPrice() text shows instead.
        priceText.setText(variant == null ? product.getPriceText() : variant.formatPrice());
    }
}
