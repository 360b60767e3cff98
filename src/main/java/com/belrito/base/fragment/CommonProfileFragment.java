package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.Collections;

import analytics.AppUtils;
import app.callbacks.EventPostRunnable;
import app.callbacks.ProfileMenuClickListener;
import app.callbacks.ProfileResultCallback;
import app.model.Customer;
import app.network.ProductRepository;
import io.realm.Realm;
import kotlin.Unit;
import queries.AccessTokenInput;
import shop.BasketModels;
import shop.LoginResult;

/**
 * The customer's account page, opened from the menu (MY_ACCOUNT) once signed in: the name and
 * e-mail, the default address, and the rows to the details, orders, loyalty, account deletion and
 * logout.
 */
public class CommonProfileFragment extends BaseFragment {

    public TextView nameText;
    public TextView emailText;
    public TextView defaultAddressText;
    public View progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_profile, container, false);
        nameText = view.findViewById(R.id.nameTv);
        emailText = view.findViewById(R.id.emailTv);
        defaultAddressText = view.findViewById(R.id.defaultAddressTv);
        progressBar = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.detailsRow).setOnClickListener(new ProfileMenuClickListener(this, "TYPE_PROFILE"));
        view.findViewById(R.id.addressRow).setOnClickListener(new ProfileMenuClickListener(this, "TYPE_ADDRESS"));
        view.findViewById(R.id.ordersRow).setOnClickListener(new ProfileMenuClickListener(this, "order"));
        view.findViewById(R.id.loyaltyRow).setOnClickListener(new ProfileMenuClickListener(this, "TYPE_LOYALTY"));
        view.findViewById(R.id.logoutRow).setOnClickListener(v -> logout());
        view.findViewById(R.id.deleteAccountRow).setOnClickListener(new ProfileMenuClickListener(this, "TYPE_DELETE_ACCOUNT"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCustomer();
        loadDefaultAddress();
    }

    /** The stored customer, or null when nobody is signed in. */
    public static Customer storedCustomer() {
        try (Realm realm = Realm.getDefaultInstance()) {
            Customer customer = realm.where(Customer.class).findFirst();
            return customer == null ? null : realm.copyFromRealm(customer);
        }
    }

    void showCustomer() {
        Customer customer = storedCustomer();
        nameText.setText(customer == null ? "" : customer.getFullName());
        emailText.setText(customer == null ? "" : customer.getEmail());
    }

    /** Reads the customer's default address from the store with the stored access token. */
    void loadDefaultAddress() {
        Customer customer = storedCustomer();
        if (customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
            return;
        }
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                new AccessTokenInput(customer.getAccessToken()));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            if (result instanceof LoginResult.LoginSuccess && getView() != null) {
                BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
                BasketModels.ShopifyFieldError shopCustomer = data == null ? null : data.getCustomer();
                BasketModels.AddressInput address = shopCustomer == null ? null : shopCustomer.getDefaultAddress();
                if (address != null) {
                    defaultAddressText.setText(address.getAddress1() + ", " + address.getCity() + ", "
                            + address.getCountry());
                    defaultAddressText.setVisibility(View.VISIBLE);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** Signs the customer out: their data is cleared and the menus show the signed-out entries. */
    public void logout() {
        AppUtils.logoutCustomer();
        showCustomer();
        EventPostRunnable.INSTANCE.run();
    }

    /**
     * Asks the backend to forget the customer (DELETE /api/account), as the profile menu's delete
     * row confirmed; ProfileResultCallback logs the customer out once it has.
     */
    public void requestAccountDeletion() {
        Customer customer = storedCustomer();
        if (customer != null) {
            ProductRepository.deleteAccount(customer.getCustomerId(), customer.getEmail(), new ProfileResultCallback(this));
        }
    }
}
