package com.belrito.base.fragment;

import android.content.Intent;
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
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import analytics.AppUtils;
import app.callbacks.EventPostRunnable;
import app.model.Customer;
import io.realm.Realm;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AccountEndpointsApi;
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
        view.findViewById(R.id.detailsRow).setOnClickListener(v -> openDetail("details"));
        view.findViewById(R.id.addressRow).setOnClickListener(v -> openDetail("address"));
        view.findViewById(R.id.ordersRow).setOnClickListener(v -> openDetail("order"));
        view.findViewById(R.id.loyaltyRow).setOnClickListener(
                v -> startActivity(new Intent(getSafeContext(), CommonLoyaltyActivity.class)));
        view.findViewById(R.id.logoutRow).setOnClickListener(v -> logout());
        view.findViewById(R.id.deleteAccountRow).setOnClickListener(v -> confirmAccountDeletion());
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
        return Realm.getDefaultInstance().where(Customer.class).findFirst();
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

    void openDetail(String type) {
        startActivity(new Intent(getSafeContext(), CommonProfileDetailActivity.class).putExtra("from", type));
    }

    /** Signs the customer out: their data is cleared and the menus show the signed-out entries. */
    public void logout() {
        AppUtils.logoutCustomer();
        showCustomer();
        EventPostRunnable.INSTANCE.run();
    }

    /** Asks before the account is deleted; OK sends the request. */
    public void confirmAccountDeletion() {
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(getSafeContext(),
                getString(R.string.chat_alert_title_warning_account_deletion),
                getString(R.string.chat_alert_message_warning_account_deletion),
                getString(R.string.button_title_ok).toUpperCase(), getString(R.string.button_title_cancel).toUpperCase(), 0, -1);
        alert.getPositiveButton().setVisibility(View.VISIBLE);
        alert.getNegativeButton().setVisibility(View.VISIBLE);
        alert.getNegativeButton().setOnClickListener(v -> alert.dialog.dismiss());
        alert.getPositiveButton().setOnClickListener(v -> {
            alert.dialog.dismiss();
            deleteAccount();
        });
        alert.show();
    }

    /**
     * Asks the backend to forget the customer (DELETE /api/account); once it has, the customer is
     * logged out here too.
     */
    void deleteAccount() {
        Customer customer = storedCustomer();
        if (customer == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ApiCallback<Void> callback = new ApiCallback<Void>() {
            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                answer(false);
            }

            @Override
            public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                answer(true);
            }

            @Override
            public void b(long bytesWritten, long contentLength, boolean done) {
            }

            @Override
            public void d(long bytesRead, long contentLength, boolean done) {
            }

            void answer(boolean success) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> onAccountDeleted(success));
                }
            }
        };
        try {
            new AccountEndpointsApi(BelritoApplication.instance.apiClient)
                    .deleteAccountAsync(customer.getCustomerId(), customer.getEmail(), callback);
        } catch (ApiException e) {
            onAccountDeleted(false);
        }
    }

    void onAccountDeleted(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (success) {
            logout();
        }
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(getSafeContext(),
                success ? "" : getString(R.string.alert_title_warning),
                getString(success ? R.string.account_deletion_alert_message_success : R.string.ann_error_has_occured),
                getString(R.string.button_title_ok).toUpperCase(), null, 0, -1);
        alert.getPositiveButton().setVisibility(View.VISIBLE);
        alert.getPositiveButton().setOnClickListener(v -> alert.dialog.dismiss());
        alert.show();
    }

    /** Sends the account deletion the profile menu's delete row had confirmed. */
    public void requestAccountDeletion() {
        deleteAccount();
    }
}
