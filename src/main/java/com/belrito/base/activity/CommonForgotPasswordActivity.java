/*
 * Sends the store a password-reset request for the typed e-mail and tells the shopper how it went.
 * An empty e-mail is refused before anything is sent. Otherwise the progress bar shows, a
 * customerRecover mutation goes through the application's graph client, and the callback reduces
 * the answer to one `failure` value. That value picks the alert that AlertActionRunnable shows on
 * the UI thread.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.Collections;

import app.callback.ActionClickListener2;
import app.callback.AlertActionRunnable;
import app.network.CustomerRecoverMutation;
import kotlin.Unit;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Asks the store to send a password-reset e-mail (customerRecover). AlertActionRunnable shows the
 * answer: thanks, and OK closes the screen; or the store's reason.
 */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {

    public EditText emailEditText;
    public View sendButton;
    public View progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_forgot_password);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ActionClickListener2(this, 0));
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_forgot_password);
        emailEditText = findViewById(R.id.emailEt);
        progressBar = findViewById(R.id.progressBar);
        sendButton = findViewById(R.id.sendBtn);
        sendButton.setOnClickListener(v -> resetPassword());
    }

    public void resetPassword() {
        // Trimmed first, so an entry of only spaces counts as empty and is refused below.
        String email = emailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            // Passes false with the empty-e-mail text, so the shopper sees the failure alert; the
            // method returns before the progress bar or any request.
            new AlertActionRunnable(this, false, new Object[]{getString(R.string.login_alert_message_empty_email)}).run();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(),
                new CustomerRecoverMutation(email));
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(result -> {
            String failure = null;
            LoginResult loginResult = (LoginResult) result;
            if (loginResult instanceof LoginResult.LoginFailure) {
                failure = "";
            } else {
                LoginResult.Response response = ((LoginResult.LoginSuccess) loginResult).response;
                if (response.hasErrors) {
                    // Only the first GraphQL error is shown; any further errors are dropped.
                    failure = response.errors.get(0).message;
                } else {
                    BasketModels.CheckoutData recovered = ((BasketModels.CustomerAccessTokenResult) response.data).payload();
                    if (!recovered.userErrors().isEmpty()) {
                        // The request reached the store but was refused; the first user error's
                        // message becomes the reason.
                        failure = recovered.userErrors().get(0).getMessage();
                    }
                }
            }
            progressBar.setVisibility(View.GONE);
            runOnUiThread(new AlertActionRunnable(this, failure == null,
                    TextUtils.isEmpty(failure) ? null : new Object[]{failure}));
            return Unit.INSTANCE;
        });
    }
}
