package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.Collections;

import analytics.EventTracker;
import app.network.CallbackListener;
import queries.CompleteCheckoutMutation;
import shop.BasketModels;

/**
 * The review of the order: lines total, shipping, discount and what is due, the order note, and
 * the button that completes the checkout into an order. The order's number is shown and the
 * basket emptied.
 */
public class CommonCreateOrderActivity extends BelritoBaseActivity {

    public ShopneyProgressBar progressLayout;
    public BelritoTextView subtotalText;
    public BelritoTextView shippingText;
    public BelritoTextView totalText;
    public BelritoTextView noteText;
    public BelritoTextView orderText;
    public BelritoButton submitButton;
    /** The order the checkout became (its name, e.g. "#1001"), once placed. */
    public String orderName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        progressLayout = findViewById(R.id.progressLayout);
        subtotalText = findViewById(R.id.subtotalTv);
        shippingText = findViewById(R.id.shippingTv);
        totalText = findViewById(R.id.totalTv);
        noteText = findViewById(R.id.noteTv);
        orderText = findViewById(R.id.orderTv);
        submitButton = findViewById(R.id.submitBtn);
        findViewById(R.id.noteBtn).setOnClickListener(v -> startActivity(new Intent(this, CommonOrderNoteActivity.class)));
        submitButton.setOnClickListener(v -> placeOrder());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTotals();
    }

    public void showTotals() {
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        if (checkout == null) {
            return;
        }
        subtotalText.setText(CommonBasketActivity.price(checkout, "subtotalPriceV2"));
        Object line = checkout.fields.get("shippingLine");
        shippingText.setText(line instanceof BasketModels.JsonObjectNode
                ? ((BasketModels.JsonObjectNode) line).getTitle() + " " + priceOf((BasketModels.JsonObjectNode) line) : getString(R.string.checkout_title_pickup));
        totalText.setText(CommonBasketActivity.price(checkout, "paymentDueV2"));
        Object note = checkout.fields.get("note");
        noteText.setText(note == null ? "" : String.valueOf(note));
    }

    private static String priceOf(BasketModels.JsonObjectNode line) {
        BasketModels.JsonObjectNode price = (BasketModels.JsonObjectNode) line.get("priceV2");
        return analytics.AppUtils.formatPrice(Double.parseDouble((String) price.get("amount")), (String) price.get("currencyCode"));
    }

    /**
     * Completes the checkout; its order's name is shown and the basket starts empty again. What
     * gift cards and discounts leave to pay is paid on the shop's checkout page.
     */
    public void placeOrder() {
        if (progressLayout.getVisibility() == View.VISIBLE || BelritoApplication.instance.checkout == null) {
            return;
        }
        if (CommonBasketActivity.amount(BelritoApplication.instance.checkout, "paymentDueV2") > 0.005) {
            startActivity(new Intent(this, CommonWebCheckoutActivity.class));
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new CompleteCheckoutMutation(null));
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(new CallbackListener(payload, (success, args) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            if (success) {
                BasketModels.BasketInfo completed = ((BasketModels.CheckoutData) args[0]).getCheckout();
                orderName = ((BasketModels.JsonObjectNode) completed.get("order")).get("name").toString();
                EventTracker.getInstance().trackOrderPlaced((BasketModels.OrderLine) completed.get("order"));
                BelritoApplication.instance.clearCart();
                BelritoApplication.instance.checkout = null;
                orderText.setText(getString(R.string.checkout_text_order_placed, orderName));
                submitButton.setVisibility(View.GONE);
            } else {
                new AlertDialog.Builder(this).setTitle(R.string.alert_title_warning)
                        .setMessage(args != null && args.length > 0 && args[0] != null ? String.valueOf(args[0]) : getString(R.string.ann_error_has_occured))
                        .setPositiveButton(R.string.button_title_ok, null).show();
            }
        })));
    }
}
