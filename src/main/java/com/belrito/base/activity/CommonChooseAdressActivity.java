package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Customer;
import kotlin.Unit;
import queries.AccessTokenInput;
import shop.BasketModels;
import shop.LoginResult;

/**
 * The signed-in customer's addresses for the checkout: the default one first chosen; the shopper
 * taps another and goes on. The chosen address goes back to the shipping step (RESULT_OK, extra
 * "address" with its fields).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {

    /** Where the list was opened from: "review", "MY_ACCOUNT" or the checkout (""). */
    public String from = "";
    public RecyclerView addressRecyclerView;
    public LinearLayout addNewLayout;
    public ImageView backButton;
    public BelritoButton nextButton;
    public BelritoTextView titleText;
    public BelritoTextView addAddressText;
    public ShopneyProgressBar progressBar;
    public androidx.core.widget.NestedScrollView scrollView;
    public LinearLayout addressListLayout;
    /** Shipping or local pickup, when the store offers pickup. */
    public LinearLayout pickupAndShippingSectionLayout;
    public LinearLayout pickUpListLayout;
    public LinearLayout shippingSectionLayout;
    public LinearLayout pickUpSectionLayout;
    public RecyclerView pickUpRecyclerView;
    public ImageView shippingSectionIcon;
    public ImageView pickUpSectionIcon;
    public BelritoTextView shippingSectionText;
    public BelritoTextView pickUpSectionText;
    /** The checkout's steps over the list. */
    public LinearLayout tabBar;
    public BelritoTextView shippingTabText;
    public BelritoTextView paymentTabText;
    public BelritoTextView reviewTabText;
    public android.widget.RelativeLayout paymentLayout;
    public ImageView shippingLogo;
    public BelritoButton saveButton;
    public BelritoButton addAddressButton;
    /** The web checkout page behind the pickup choice. */
    public android.webkit.WebView webView;
    public BasketModels.JsonObjectNode selectedAddress;
    public graphql.GraphId selectedAddressId;
    /** The checkout the chosen address goes on. */
    public graphql.GraphId checkoutId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BelritoApplication.instance.checkout != null) {
            checkoutId = BelritoApplication.instance.checkout.getId();
        }
        // The first commit's set-up: views, titles, the list-only modes, the shipping/pickup switch
        // with its pickup web page and list, and the addresses read.
        new app.callback.ScreenSetupRunnable(this, 1).run();
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        saveButton = nextButton;
        addAddressButton = nextButton;
        // The address book adds addresses too.
        if ("MY_ACCOUNT".equals(from)) {
            addNewLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Back from an address saved, added or made the default: the address book reads them again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if ("MY_ACCOUNT".equals(from)) {
            new app.callback.DispatchRunnable(this, 0).run();
        }
    }

    /** Marks a delivery section (shipping or pickup) as the chosen one. */
    public void setSectionSelected(ImageView icon, BelritoTextView text) {
        icon.setImageResource(R.drawable.selected);
        text.setTextColor(analytics.AppUtils.getThemeColor());
    }

    public void setSectionUnselected(ImageView icon, BelritoTextView text) {
        icon.setImageResource(R.drawable.unselected);
        text.setTextColor(getResources().getColor(R.color.text_gray));
    }

    /** Opened from the checkout (not from the account or the review). */
    public boolean isFromCheckout() {
        return !"MY_ACCOUNT".equals(from) && !"review".equals(from);
    }

    /** The list is for the shipping address (the billing one is taken on the web page). */
    public boolean isShipping() {
        return !"billing".equals(getIntent().getStringExtra("type"));
    }

    /** The screen's window: the keyboard resizes it. */
    public void setupWindow() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void refreshAddresses() {
        loadAddresses();
    }

    /** The addresses could not be read: the list is left empty with the app's message. */
    public void showLoadError() {
        progressBar.setVisibility(View.GONE);
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.ann_error_has_occured)
                .setPositiveButton(R.string.button_title_ok, null).show();
    }

    /**
     * The web checkout page reached the shipping or payment step: the chosen pickup (extra
     * "pickup", its handle) or the chosen address goes back.
     */
    public void continueCheckout(String step) {
        if (BelritoApplication.instance.deliveryType == 1) {
            setResult(RESULT_OK, new Intent().putExtra("pickup", analytics.AppUtils.getSelectedPickupHandle()));
            finish();
            return;
        }
        finishSelection();
    }

    /** Reads the customer's addresses from the store; the default one is chosen first. */
    public void loadAddresses() {
        Customer customer = CommonProfileFragment.storedCustomer();
        if (customer == null || customer.getAccessToken() == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(), new AccessTokenInput(customer.getAccessToken()));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            progressBar.setVisibility(View.GONE);
            BasketModels.JsonObjectNode data = result instanceof LoginResult.LoginSuccess ? ((LoginResult.LoginSuccess) result).response.data : null;
            BasketModels.ShopifyFieldError shopCustomer = data == null ? null : data.getCustomer();
            if (shopCustomer != null) {
                List<BasketModels.JsonObjectNode> addresses = new ArrayList<>();
                for (BasketModels.EdgeNode edge : ((BasketModels.ConnectionNode) shopCustomer.get("addresses")).getEdges()) {
                    addresses.add(edge.getNode());
                }
                BasketModels.AddressInput preferred = shopCustomer.getDefaultAddress();
                for (BasketModels.JsonObjectNode address : addresses) {
                    if (selectedAddress == null || preferred != null && preferred.getId().id.equals(address.getId().id)) {
                        selectedAddress = address;
                        selectedAddressId = address.getId();
                    }
                }
                addressRecyclerView.setAdapter(new AddressAdapter(addresses));
            } else {
                showLoadError();
            }
            return Unit.INSTANCE;
        });
    }

    /** Hands the chosen address back to the shipping step. */
    public void finishSelection() {
        if (selectedAddress == null) {
            return;
        }
        Intent data = new Intent();
        for (String field : new String[]{"firstName", "lastName", "address1", "city", "country", "zip"}) {
            Object value = selectedAddress.fields.get(field);
            data.putExtra(field, value == null ? null : String.valueOf(value));
        }
        setResult(RESULT_OK, data.putExtra("address", selectedAddress.getId().id));
        finish();
    }

    /** One address a row, the chosen one marked; a tap chooses it. */
    public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BasketModels.JsonObjectNode> addresses;

        @SuppressWarnings("unchecked")
        public AddressAdapter(List<?> addresses) {
            this.addresses = (List<BasketModels.JsonObjectNode>) addresses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_local_pickup, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BasketModels.JsonObjectNode address = addresses.get(position);
            ((BelritoTextView) holder.itemView.findViewById(R.id.pickupNameTv)).setText(address.get("firstName") + " " + address.get("lastName"));
            ((BelritoTextView) holder.itemView.findViewById(R.id.pickupInstructionsTv)).setText(address.get("address1") + ", "
                    + address.get("city") + ", " + address.get("country"));
            ((ImageView) holder.itemView.findViewById(R.id.pickupSelectedIv)).setImageResource(
                    address == selectedAddress ? R.drawable.selected : R.drawable.unselected);
            holder.itemView.setOnClickListener(v -> {
                selectedAddress = address;
                notifyDataSetChanged();
            });
            // From the account, a tap opens the address to edit.
            if ("MY_ACCOUNT".equals(from)) {
                holder.itemView.setOnClickListener(new app.callback.AddressClickListener(this, address, 0));
            }
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        /** The screen the list is on (its row listeners open the address form from it). */
        public final CommonChooseAdressActivity outer = CommonChooseAdressActivity.this;
    }
}
