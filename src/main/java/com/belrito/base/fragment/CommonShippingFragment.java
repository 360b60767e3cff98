package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.view.BelritoButton;

import java.util.Collections;

import analytics.AppUtils;
import app.callbacks.ShippingClickListener;
import app.callbacks.ShippingEnableTask;
import app.callbacks.ShippingErrorTask;
import app.callbacks.ShippingResultCallback;
import app.network.AccountRefreshCallback;
import app.network.CheckoutEmailCallback;
import app.network.CheckoutEmailMutation;
import app.network.CheckoutQueries;
import app.network.ResultCallback;
import app.network.ShippingAddressCallback;
import kotlin.Unit;
import shipping.ShippingMutation;
import shop.BasketModels;
import shop.LoginResult;
import storeapi.RetryPolicy;

/**
 * The shipping step of the checkout: the shopper's e-mail and address (or local pickup), sent to
 * the checkout; then the shipping rates the address gets are asked for until the shop has them.
 */
public class CommonShippingFragment extends BaseFragment {

    /** Page size the shipping step's account calls read. */
    public static final int PAGE_SIZE = 10;

    public CommonCheckoutActivity checkoutActivity;
    public View rootView;
    /** The address form and the rates part of the page (shippingStep 0 and 1). */
    public LinearLayout formLayout;
    public LinearLayout ratesLayout;
    public LinearLayout addressLayout;
    public LinearLayout deliveryLayout;
    public TextView addressOptionText;
    public TextView deliveryOptionText;
    public ImageView addressOptionIcon;
    public ImageView deliveryOptionIcon;
    public EditText emailEditText;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText addressEditText;
    public EditText cityEditText;
    public EditText countryEditText;
    public EditText zipEditText;
    /** Second address line, phone and state of a saved address the form is filled from. */
    public EditText address2EditText;
    public EditText phoneEditText;
    public EditText stateEditText;
    /** The first two fields of the form (e-mail and first name) and what was typed in them. */
    public EditText firstField;
    public EditText secondField;
    public String firstValue;
    public String secondValue;
    public BelritoButton continueButton;
    /** The customer's saved address the form shows (and an address save updates). */
    public BasketModels.AddressInput shippingAddress;
    /** The form holds a new address (not one chosen from the account's list). */
    public boolean isNewAddress = true;
    public boolean emailChanged;
    /** The country chosen in the form: its code and name, the picker and the label showing it. */
    public String countryCode;
    public String countryName;
    public com.hbb20.CountryCodePicker countryCodePicker;
    public TextView countryText;
    /** The shop's pickup locations (pickup option) and the web checkout page behind the step. */
    public androidx.recyclerview.widget.RecyclerView pickupRecyclerView;
    public android.webkit.WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_shipping, container, false);
        checkoutActivity = (CommonCheckoutActivity) getActivity();
        formLayout = rootView.findViewById(R.id.formLayout);
        ratesLayout = rootView.findViewById(R.id.ratesLayout);
        addressLayout = rootView.findViewById(R.id.addressLayout);
        deliveryLayout = rootView.findViewById(R.id.deliveryLayout);
        addressOptionText = rootView.findViewById(R.id.addressOptionTv);
        deliveryOptionText = rootView.findViewById(R.id.deliveryOptionTv);
        addressOptionIcon = rootView.findViewById(R.id.addressOptionIv);
        deliveryOptionIcon = rootView.findViewById(R.id.deliveryOptionIv);
        emailEditText = rootView.findViewById(R.id.emailEt);
        firstNameEditText = rootView.findViewById(R.id.firstNameEt);
        lastNameEditText = rootView.findViewById(R.id.lastNameEt);
        addressEditText = rootView.findViewById(R.id.addressEt);
        cityEditText = rootView.findViewById(R.id.cityEt);
        countryEditText = rootView.findViewById(R.id.countryEt);
        zipEditText = rootView.findViewById(R.id.zipEt);
        continueButton = rootView.findViewById(R.id.continueBtn);
        pickupRecyclerView = rootView.findViewById(R.id.pickupRv);
        pickupRecyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()));
        pickupRecyclerView.setAdapter(new com.belrito.base.adapter.LocalPickUpAdapter(getContext(), null, null));
        // The shop's local pickups (its delivery-options page) fill the pickup list, the first chosen.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        app.model.Configuration config = analytics.RealmHelper.getFirstAppConfig(realm);
        boolean localPickup = config != null && config.isLocalPickupEnabled();
        realm.close();
        if (localPickup && BelritoApplication.instance.checkout != null) {
            app.network.CheckoutApi.fetchDeliveryOptions(getContext(), new app.callbacks.ResultDispatcher(this, 0));
        }
        firstField = emailEditText;
        secondField = firstNameEditText;
        // A signed-in customer's own e-mail, else the one typed last.
        app.model.Customer customer = CommonProfileFragment.storedCustomer();
        String email = customer != null && !TextUtils.isEmpty(customer.getEmail())
                ? customer.getEmail() : BelritoApplication.instance.preferences.getString("email", "");
        emailEditText.setText(email);
        addressOptionText.setOnClickListener(v -> selectDelivery(0));
        deliveryOptionText.setOnClickListener(new ShippingClickListener(this));
        continueButton.setOnClickListener(v -> onContinue());
        // A signed-in customer may take one of the account's addresses.
        View savedAddress = rootView.findViewById(R.id.savedAddressBtn);
        if (CommonProfileFragment.storedCustomer() != null) {
            savedAddress.setVisibility(View.VISIBLE);
            savedAddress.setOnClickListener(v -> checkoutActivity.startActivityForResult(
                    new Intent(checkoutActivity, CommonChooseAdressActivity.class), CommonCheckoutActivity.REQUEST_ADDRESS));
        }
        selectDelivery(BelritoApplication.instance.deliveryOption);
        shippingView = deliveryLayout;
        if (checkoutActivity.addressBookMode) {
            fillAddress((BasketModels.AddressInput) checkoutActivity.getIntent().getSerializableExtra("address"));
        }
        return rootView;
    }

    /**
     * The address book's address (null for a new one): the form shows it, a save updates it and it
     * can be made the account's default.
     */
    public void fillAddress(BasketModels.AddressInput address) {
        shippingAddress = address;
        if (address == null) {
            return;
        }
        isNewAddress = false;
        firstNameEditText.setText(address.getFirstName());
        lastNameEditText.setText(address.getLastName());
        addressEditText.setText(address.getAddress1());
        cityEditText.setText(address.getCity());
        countryEditText.setText(address.getCountry());
        zipEditText.setText(address.getZip());
        View makeDefault = rootView.findViewById(R.id.makeDefaultBtn);
        makeDefault.setVisibility(View.VISIBLE);
        makeDefault.setOnClickListener(v -> makeDefault());
    }

    /**
     * The address book's save: the form's address goes to the account, as an update of the opened
     * address or a new one (ShippingResultCallback -> ShippingLoadTask); nothing is waited for first.
     */
    public void saveToAccount() {
        app.model.Customer customer = CommonProfileFragment.storedCustomer();
        showProgress(true);
        new ShippingResultCallback(this, customer.getAccessToken(), readAddress(), customer.getAccessToken(), customer)
                .onResult(true, null);
    }

    /** The opened address becomes the account's default; the screen closes once the store took it. */
    public void makeDefault() {
        showProgress(true);
        app.network.CheckoutApi.updateCheckoutAddress(shippingAddress,
                new app.callbacks.BoostSearchResponseHandler(this, new Object[]{shippingAddress}));
    }

    /** Shipping (0) or local pickup (1): the matching part of the form shows. */
    public void selectDelivery(int option) {
        BelritoApplication.instance.deliveryOption = option;
        addressLayout.setVisibility(option == 0 ? View.VISIBLE : View.GONE);
        deliveryLayout.setVisibility(option == 1 ? View.VISIBLE : View.GONE);
        selectOption(option == 0 ? addressOptionText : deliveryOptionText, option == 0 ? addressOptionIcon : deliveryOptionIcon);
        deselectOption(option == 0 ? deliveryOptionText : addressOptionText, option == 0 ? deliveryOptionIcon : addressOptionIcon);
    }

    public void selectOption(TextView text, ImageView icon) {
        text.setTextColor(AppUtils.getThemeColor());
        icon.setActivated(true);
    }

    public void deselectOption(TextView text, ImageView icon) {
        text.setTextColor(getResources().getColor(R.color.text_gray));
        icon.setActivated(false);
    }

    /** The next button: ignored while a request runs; then on with pickup or the address. */
    public void onContinue() {
        if (checkoutActivity.progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        AppUtils.hideKeyboard(checkoutActivity);
        if (checkoutActivity.addressBookMode) {
            saveToAccount();
        } else if (BelritoApplication.instance.deliveryOption == 1) {
            continueWithDeliveryOption();
        } else {
            continueWithCheckout();
        }
    }

    public void bindFirstField(EditText field, String value) {
        if (value != null) {
            field.setText(value);
        }
    }

    public void bindSecondField(EditText field, String value) {
        if (value != null) {
            field.setText(value);
        }
    }

    /** A new address is typed in the form (mode "addressCreate" or "addressEdit"). */
    public void openAddressForm(String mode) {
        checkoutActivity.mode = mode;
        isNewAddress = true;
        formLayout.setVisibility(View.VISIBLE);
        ratesLayout.setVisibility(View.GONE);
        showProgress(false);
    }

    /** The address in the form goes to the checkout (under the given mode when one is given). */
    public void saveAddress(String mode) {
        if (mode != null) {
            checkoutActivity.mode = mode;
        }
        continueWithCheckout();
    }

    public void createAddress() {
        saveAddress("addressCreate");
    }

    public void updateAddress() {
        saveAddress("addressEdit");
    }

    /** There is no checkout to put the address on yet. */
    public boolean needsCheckoutRefresh() {
        return BelritoApplication.instance.checkout == null;
    }

    /** The checkout's rates have not been read since its address was set. */
    public boolean needsShopReload() {
        BasketModels.BasketInfo checkout = BelritoApplication.instance.checkout;
        return checkout != null && checkout.fields.get("availableShippingRates") == null;
    }

    /** A message for the shipping step (the countries the shop ships to, a refused step). */
    public void handleResult(String message) {
        if (message != null && !message.isEmpty()) {
            showWarning(new Object[]{message});
        }
    }

    /** Result of the e-mail sent from the web checkout page; its fragment is this step. */
    public final class EmailCallback {
        public final CommonShippingFragment fragment = CommonShippingFragment.this;
    }

    /** Puts an address chosen from the account's list into the form. */
    public void fillAddress(Intent address) {
        isNewAddress = false;
        firstNameEditText.setText(address.getStringExtra("firstName"));
        lastNameEditText.setText(address.getStringExtra("lastName"));
        addressEditText.setText(address.getStringExtra("address1"));
        cityEditText.setText(address.getStringExtra("city"));
        countryEditText.setText(address.getStringExtra("country"));
        zipEditText.setText(address.getStringExtra("zip"));
    }

    /** The address as typed, in the Storefront's input. */
    public BasketModels.ShippingInput readAddress() {
        firstValue = emailEditText.getText().toString().trim();
        secondValue = firstNameEditText.getText().toString().trim();
        return new BasketModels.ShippingInput()
                .setFirstName(secondValue)
                .setLastName(text(lastNameEditText))
                .setAddress1(text(addressEditText))
                .setCity(text(cityEditText))
                .setCountry(text(countryEditText))
                .setZip(text(zipEditText));
    }

    private static String text(EditText field) {
        String value = field.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    /** Pickup: the e-mail, then the chosen pickup as the checkout's delivery; then the review. */
    public void continueWithDeliveryOption() {
        readAddress();
        sendEmail(() -> app.network.CheckoutApi.sendQuery(AppUtils.getSelectedPickupHandle(), ui((success, args) -> {
            if (success) {
                showProgress(false);
                checkoutActivity.openReview();
            } else {
                showWarning(args);
            }
        })));
    }

    /**
     * Shipping: the e-mail, then the address go to the checkout; then the rates are asked for
     * until the shop has them and the rate list opens.
     */
    public void continueWithCheckout() {
        BasketModels.ShippingInput input = readAddress();
        sendEmail(() -> {
            BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new ShippingMutation(input));
            BelritoApplication.instance.graphClient().mutate(payload).enqueue(new ShippingAddressCallback(payload,
                    ui((success, args) -> {
                        if (success) {
                            loadShippingRates();
                        } else {
                            showWarning(args);
                        }
                    })));
        });
    }

    /** Asks the checkout for its rates, again while they are not ready (up to 12 times). */
    public void loadShippingRates() {
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                builder -> builder.addId(BelritoApplication.instance.checkout.getId(), CheckoutQueries.SHIPPING_RATES));
        ResultCallback done = ui((success, args) -> {
            if (success) {
                showProgress(false);
                checkoutActivity.openShippingRates();
            } else {
                showWarning(args);
            }
        });
        BelritoApplication.instance.graphClient().query(query).executeWithRetry(null,
                new RetryPolicy(12, 1000L, 1.2f, new AccountRefreshCallback(done), null), result -> {
                    BasketModels.JsonObjectNode node = result instanceof LoginResult.LoginSuccess
                            && ((LoginResult.LoginSuccess) result).response.data != null
                            ? ((LoginResult.LoginSuccess) result).response.data.query() : null;
                    BasketModels.ShippingRates rates = node instanceof BasketModels.BasketInfo ? ((BasketModels.BasketInfo) node).shippingRates() : null;
                    if (rates != null && rates.rates() != null && !rates.rates().isEmpty()) {
                        BelritoApplication.instance.checkout.fields.put("availableShippingRates", rates);
                        done.onResult(true, rates.rates());
                    } else {
                        done.onResult(false, getString(R.string.application_alert_message_checkout_no_shipping));
                    }
                    return Unit.INSTANCE;
                });
    }

    /** Sends the typed e-mail to the checkout; a refused one shows the shop's message. */
    public void sendEmail(Runnable next) {
        showProgress(true);
        String email = firstValue;
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), new CheckoutEmailMutation(email));
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(new CheckoutEmailCallback(payload, ui((success, args) -> {
            if (success) {
                BelritoApplication.instance.preferences.edit().putString("email", email).apply();
                emailChanged = true;
                next.run();
            } else {
                showWarning(args);
            }
        })));
    }

    private ResultCallback ui(ResultCallback callback) {
        return (success, args) -> checkoutActivity.runOnUiThread(() -> callback.onResult(success, args));
    }

    public void showProgress(boolean show) {
        if (show) {
            continueButton.setEnabled(false);
            checkoutActivity.progressLayout.setVisibility(View.VISIBLE);
        } else {
            new ShippingEnableTask(this).run();
        }
    }

    /** Back to the address form, as it was filled (after a failed step, to try again). */
    public void refreshShipping() {
        BelritoApplication.instance.shippingStep = 0;
        formLayout.setVisibility(View.VISIBLE);
        ratesLayout.setVisibility(View.GONE);
        bindFirstField(firstField, firstValue);
        bindSecondField(secondField, secondValue);
        showProgress(false);
    }

    /** The warning of a refused step (ShippingErrorTask): the shop's message, or the app's general one. */
    public void showWarning(Object[] args) {
        showProgress(false);
        new ShippingErrorTask(this, args).run();
    }

    /** The form as the picked country asks for it: the zip field only where the country has one. */
    public void setAddressConfig(app.model.CountryAddressConfig config) {
        zipEditText.setVisibility(config.hasZipField ? View.VISIBLE : View.GONE);
        if (config.zipRequirement != null) {
            zipEditText.setHint(config.zipRequirement);
        }
    }

    /** The pickup part of the step, shown once the checkout page took the pickup option. */
    public View shippingView;
    /** The shopper asked to go on while the checkout page was still loading. */
    public boolean checkoutPending;
}
