package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;

import app.network.RealmSchema;
import app.network.SuccessListener;
import events.CheckoutStepEvent;
import shop.BasketModels;

/**
 * The app's own checkout: the shipping step (e-mail, address or pickup) in
 * {@link CommonShippingFragment}, the shipping rate chosen in {@link CommonSelectShippingActivity},
 * then the review and order in {@link CommonCreateOrderActivity}. The extra "from" gives the mode:
 * "addressCreate" / "addressEdit" when opened from an address list, else the checkout flow.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    public static final int REQUEST_SHIPPING_RATE = 501;
    public static final int REQUEST_ADDRESS = 502;

    public ShopneyProgressBar progressLayout;
    /** The same progress view, under the names the shipping step's helpers use. */
    public View progressView;
    public View loadingView;
    /** "addressCreate", "addressEdit" or "" (the checkout flow). */
    public String mode = "";
    /** Opened from the address book: addresses are saved to the account, no checkout goes on. */
    public boolean addressBookMode;
    /** An address saved from the account closes the checkout screen. */
    public boolean closeAfterSave;
    /** "MY_ACCOUNT" once an address is saved to the signed-in account, else "". */
    public String loginType = "";
    public CommonShippingFragment shippingFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_checkout);
        progressLayout = findViewById(R.id.progressLayout);
        progressView = progressLayout;
        loadingView = progressLayout;
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        ((BelritoTextView) findViewById(R.id.titleTv)).setText(R.string.checkout_header_title_address_shipping_info);
        String from = getIntent().getStringExtra("from");
        mode = from == null ? "" : from;
        addressBookMode = getIntent().getBooleanExtra("fromAccount", false);
        if (savedInstanceState != null) {
            shippingFragment = (CommonShippingFragment) getSupportFragmentManager().findFragmentByTag("shipping");
        }
        if (shippingFragment == null) {
            shippingFragment = new CommonShippingFragment();
            replaceFragment(R.id.checkoutContainer, this, shippingFragment, "shipping", null);
        }
    }

    /**
     * The address step is done (a first address saved, ShippingSaveTask). The address book's form
     * has no step after it: back to the list.
     */
    @Subscribe
    public void onStepChanged(CheckoutStepEvent event) {
        if (addressBookMode) {
            onBackPressed();
        }
    }

    /** The address is on the checkout and its rates are known: the shopper picks one. */
    public void openShippingRates() {
        startActivityForResult(new Intent(this, CommonSelectShippingActivity.class), REQUEST_SHIPPING_RATE);
    }

    /** Goes on to the review of the order (pickup or a chosen rate). */
    public void openReview() {
        startActivity(new Intent(this, CommonCreateOrderActivity.class));
    }

    /**
     * The rate chosen comes back under "shipppingRate" (result code 500) as the rate's text; it
     * is set as the checkout's shipping line, then the review opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null && data.hasExtra("pickup")) {
            // The pickup chosen on the address screen: the step goes on with it.
            shippingFragment.selectDelivery(1);
            shippingFragment.continueWithDeliveryOption();
            return;
        }
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
            shippingFragment.fillAddress(data);
            return;
        }
        if (requestCode != REQUEST_SHIPPING_RATE || resultCode != 500 || data == null) {
            return;
        }
        Bundle params = data.getBundleExtra("shipppingRate");
        // The rate comes back as the rate itself (a Serializable node), matched by its text.
        String chosen = params == null ? null : String.valueOf(params.get("shipppingRate"));
        BasketModels.JsonObjectNode rate = null;
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        if (checkout != null && checkout.fields.get("availableShippingRates") != null && checkout.shippingRates().rates() != null) {
            for (BasketModels.JsonObjectNode offered : checkout.shippingRates().rates()) {
                if (offered.toString().equals(chosen)) {
                    rate = offered;
                }
            }
        }
        if (rate == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(),
                new RealmSchema((String) rate.get("handle")));
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(new SuccessListener((success, args) -> runOnUiThread(() -> {
            progressLayout.setVisibility(View.GONE);
            if (success) {
                openReview();
            } else {
                shippingFragment.showWarning(args);
            }
        }), payload, 0));
    }
}
