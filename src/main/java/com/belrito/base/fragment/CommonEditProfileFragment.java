/*
 * Fills three fields from the stored customer and, on save, hand-writes a customerUpdate mutation
 * into the payload's builder, sends it through the app's GraphQL client and handles the answer in
 * one Kotlin callback. A clean answer copies the stored customer, sets the returned first name,
 * last name and phone on the copy, and writes it back to Realm. Any failure hides the loading view
 * and shows one message in a warning dialog. That message is the first GraphQL error, the first
 * user error, or the generic error text.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.Collections;

import app.model.Customer;
import graphql.GraphqlEscaper;
import io.realm.Realm;
import kotlin.Unit;
import shop.BasketModels;
import shop.LoginResult;
import analytics.AppDialogs;
import app.callback.TaskRunner;

/**
 * Edits the signed-in customer's name and phone in the store (customerUpdate); the stored customer
 * takes the store's answer.
 */
public class CommonEditProfileFragment extends BaseFragment {

    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText phoneEditText;
    public View saveButton;
    /**
     * Set visible when a save starts; on this page it is hidden again only on the failure path.
     */
    public View loadingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_edit_profile, container, false);
        firstNameEditText = view.findViewById(R.id.firstNameEt);
        lastNameEditText = view.findViewById(R.id.lastNameEt);
        phoneEditText = view.findViewById(R.id.phoneEt);
        loadingView = view.findViewById(R.id.loadingView);
        saveButton = view.findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(v -> save());
        // With no stored customer the fields stay empty, and save will later return without
        // sending anything.
        Customer customer = CommonProfileFragment.storedCustomer();
        if (customer != null) {
            firstNameEditText.setText(customer.fe());
            lastNameEditText.setText(customer.ld());
            phoneEditText.setText(customer.getPhone());
        }
        return view;
    }

    public Context activityContext() {
        return getSafeContext();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** Sends the fields to the store; the answer updates the stored customer. */
    public void save() {
        // Read again at save time because the access token comes from it; with no customer nothing
        // is sent and the loading view never shows.
        Customer customer = CommonProfileFragment.storedCustomer();
        if (customer == null) {
            return;
        }
        // All three values are trimmed. The names are always sent, even when empty, while a blank
        // phone is left out of the input altogether.
        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        loadingView.setVisibility(View.VISIBLE);
        // Every token and user value goes through GraphqlEscaper.appendEscaped rather than being
        // appended raw. For example, with first name Ann, last name Lee and an empty phone, the
        // input reads customer:{firstName:…Ann…,lastName:…Lee…} with no phone key.
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), mutation -> {
            mutation.field("customerUpdate");
            StringBuilder sb = mutation.builder;
            sb.append("(customerAccessToken:");
            GraphqlEscaper.appendEscaped(sb, customer.getAccessToken());
            sb.append(",customer:{firstName:");
            GraphqlEscaper.appendEscaped(sb, firstName);
            sb.append(",lastName:");
            GraphqlEscaper.appendEscaped(sb, lastName);
            if (!TextUtils.isEmpty(phone)) {
                sb.append(",phone:");
                GraphqlEscaper.appendEscaped(sb, phone);
            }
            // The selection asks for both the updated customer and customerUserErrors, because the
            // callback below reads both.
            sb.append("}){customer{id,firstName,lastName,email,phone},customerUserErrors{code,field,message}}");
        });
        // The text is resolved here, while the fragment is attached, because getString on a
        // detached fragment throws and the callback may run later.
        String errorText = getString(R.string.ann_error_has_occured);
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(result -> {
            // The message starts as the generic text and is set to null only on full success, so
            // any result other than LoginSuccess ends in the warning dialog.
            String failure = errorText;
            if (result instanceof LoginResult.LoginSuccess) {
                LoginResult.Response response = ((LoginResult.LoginSuccess) result).response;
                // GraphQL errors are checked before the mutation's user errors, and only the first
                // message of either list is shown.
                if (response.hasErrors) {
                    failure = response.errors.get(0).message;
                } else {
                    BasketModels.CheckoutData updated = ((BasketModels.CustomerAccessTokenResult) response.data).payload();
                    if (!updated.userErrors().isEmpty()) {
                        failure = updated.userErrors().get(0).getMessage();
                    } else {
                        BasketModels.ShopifyFieldError answer = (BasketModels.ShopifyFieldError) updated.get("customer");
                        // A detached copy takes the answer's values and is written back in one
                        // transaction with copyToRealmOrUpdate. The Realm opened here is closed
                        // straight after the commit.
                        Realm realm = Realm.getDefaultInstance();
                        Customer changed = realm.copyFromRealm(customer);
                        changed.firstName = answer.getFirstName();
                        changed.lastName = answer.getLastName();
                        changed.phone = answer.getPhone();
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(changed);
                        realm.commitTransaction();
                        realm.close();
                        failure = null;
                    }
                }
            }
            if (failure == null) {
                // Once the user has left the page, the saved profile shows no success dialog.
                if (isAdded()) {
                    new TaskRunner(this, 4).run();
                }
                // The callback is a Kotlin function, so every branch returns Unit.INSTANCE.
                return Unit.INSTANCE;
            }
            // The warning dialog uses getSafeContext, so it still has a context when the callback
            // arrives after detachment.
            hideLoading();
            new AppDialogs(getSafeContext()).showWarningDialog(failure, null, null, false);
            return Unit.INSTANCE;
        });
    }
}
