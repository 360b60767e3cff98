/*
 * Creates a store account from a form. It lists the Policy records stored in Realm horizontally,
 * and signUp builds a customerCreate mutation by hand and sends it through the app's graph client.
 * The reply callback merges three outcomes into one message or none: a failed request, GraphQL
 * errors, and customerUserErrors. Only the first message is used in each case. onSignUpResult then
 * either hands success to ActivityDispatchCallback, or runs ActionRunnable and shows a warning
 * dialog.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.PolicyAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.Collections;

import analytics.AppDialogs;
import app.analytics2.ActivityDispatchCallback;
import app.callback.ActionRunnable;
import app.callback.NavClickListener;
import app.callback.QuantityAndNavClickListener;
import app.model.Policy;
import graphql.GraphqlEscaper;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.Unit;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Creates a customer account in the store (customerCreate), listing the store's policies that the
 * customer accepts by signing up. On success it goes back to the login with RESULT_OK.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {

    public View signUpButton;
    /** The spinner shown while the account is created; progressBar is the same view. */
    public View signupBar;
    public View progressBar;
    public EditText firstNameEditText;
    public EditText lastNameEditText;
    public EditText emailEditText;
    public EditText passwordEditText;
    public RecyclerView policyRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sign_up);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new QuantityAndNavClickListener(this, 3));
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_sign_up);

        firstNameEditText = findViewById(R.id.firstNameEt);
        lastNameEditText = findViewById(R.id.lastNameEt);
        emailEditText = findViewById(R.id.emailEt);
        passwordEditText = findViewById(R.id.passwordEt);
        signupBar = findViewById(R.id.signupBar);
        progressBar = signupBar;
        signUpButton = findViewById(R.id.signUpBtn);
        signUpButton.setOnClickListener(new NavClickListener(this, 2));

        // The store's policies, as the configuration stored them.
        RealmList<Policy> policies = new RealmList<>();
        Realm realm = Realm.getDefaultInstance();
        // copyFromRealm detaches the results, so the policies stay readable after realm.close() on
        // the next line.
        policies.addAll(realm.copyFromRealm(realm.where(Policy.class).findAll()));
        realm.close();
        policyRecyclerView = findViewById(R.id.policyRv);
        // Horizontal and not reversed, so policies read left to right in stored order.
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        policyRecyclerView.setAdapter(new PolicyAdapter(policies, this));
        // With no stored policies, their heading is hidden as well.
        if (policies.isEmpty()) {
            findViewById(R.id.policyTitleTv).setVisibility(View.GONE);
        }
    }

    /** Sends customerCreate with the fields; the store answers with the account or its errors. */
    public void signUp() {
        // The names and email are trimmed; the password is sent exactly as typed, so its spaces
        // count.
        String firstName = firstNameEditText.getText().toString().trim();
        String lastName = lastNameEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(), mutation -> {
            mutation.field("customerCreate");
            StringBuilder sb = mutation.builder;
            // Each typed value goes through GraphqlEscaper.appendEscaped rather than being
            // appended raw into the mutation text.
            sb.append("(input:{firstName:");
            GraphqlEscaper.appendEscaped(sb, firstName);
            sb.append(",lastName:");
            GraphqlEscaper.appendEscaped(sb, lastName);
            sb.append(",email:");
            GraphqlEscaper.appendEscaped(sb, email);
            sb.append(",password:");
            GraphqlEscaper.appendEscaped(sb, password);
            // The selection asks for customerUserErrors, which is where the store's refusals
            // arrive on an otherwise successful reply.
            sb.append("}){customer{id,firstName,lastName,email},customerUserErrors{code,field,message}}");
        });
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(result -> {
            String failure = null;
            LoginResult loginResult = (LoginResult) result;
            // A LoginFailure carries no response, so the generic error text is used.
            if (loginResult instanceof LoginResult.LoginFailure) {
                failure = getString(R.string.ann_error_has_occured);
            } else {
                LoginResult.Response response = ((LoginResult.LoginSuccess) loginResult).response;
                if (response.hasErrors) {
                    // Only the first GraphQL error's message is shown.
                    failure = response.errors.get(0).message;
                } else {
                    // With no GraphQL errors, the data is read as a CustomerAccessTokenResult and
                    // its payload's userErrors are checked.
                    BasketModels.CheckoutData created = ((BasketModels.CustomerAccessTokenResult) response.data).payload();
                    if (!created.userErrors().isEmpty()) {
                        failure = created.userErrors().get(0).getMessage();
                    }
                }
            }
            // Success means no failure message was set on any path.
            onSignUpResult(failure == null, failure);
            // The callback is a Kotlin function, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** A new account closes the screen (ActivityDispatchCallback); a refused one says why. */
    void onSignUpResult(boolean success, String message) {
        if (success) {
            // Success is passed on as true with no message.
            new ActivityDispatchCallback(this, 1).onResult(true, null);
            return;
        }
        // ActionRunnable runs before the dialog opens.
        new ActionRunnable(this, 0).run();
        // An empty message, such as a user error with a blank text, falls back to the generic
        // error string.
        new AppDialogs(this).showWarningDialog(TextUtils.isEmpty(message)
                ? getString(R.string.ann_error_has_occured) : message, null, null, false);
    }
}
