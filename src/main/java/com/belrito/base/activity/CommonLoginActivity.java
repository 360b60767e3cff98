package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

import java.util.Collections;

import app.callback.LoginNavigationClickListener;
import app.callback.LoginRunnable;
import app.callback.UiActionRunnable2;
import app.network.ResultCallback;
import app.network.TokenExchangeTask;
import events.MenuRefreshEvent;
import kotlin.Unit;
import queries.AccessTokenInput;
import requests.EmailBuilder;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Sign-in with e-mail and password, opened when a signed-in page (orders, account, loyalty,
 * checkout) is chosen without a customer. The store's access token and the customer are stored
 * and the screen goes back to where it was opened from with RESULT_OK.
 */
public class CommonLoginActivity extends BelritoBaseActivity {

    public View loginButton;
    public View progressLayout;
    public View contentLayout;
    public EditText emailEditText;
    public EditText passwordEditText;
    /** Where the login was opened from ("loyalty", "serviceManager", "order" ...), may be null. */
    public String from;
    public String redirectType;
    public String productId;
    /** The menu entry to open after the login (menu id). */
    public String menuItem;
    public boolean useWebCheckout;
    /** The store's or the app's message of the last failed login. */
    public String errorMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_login);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        redirectType = intent.getStringExtra("redirectType");
        productId = intent.getStringExtra("productId");
        menuItem = intent.getStringExtra("menuId");
        useWebCheckout = intent.getBooleanExtra("useWebCheckout", false);

        contentLayout = findViewById(R.id.contentLayout);
        progressLayout = findViewById(R.id.progressLayout);
        emailEditText = findViewById(R.id.emailEt);
        passwordEditText = findViewById(R.id.passwordEt);
        loginButton = findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(v -> {
            loginButton.setEnabled(false);
            login();
        });
        findViewById(R.id.forgotPasswordTv).setOnClickListener(new LoginNavigationClickListener(this, 0));
        findViewById(R.id.signUpBtn).setOnClickListener(
                v -> startActivityForResult(new Intent(this, CommonSignUpActivity.class), 200));
    }

    /** Checks the fields, then signs in with them. */
    public void login() {
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(email)) {
            errorMessage = getString(R.string.login_alert_message_empty_email);
            onLoginFailed();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            errorMessage = getString(R.string.login_alert_message_empty_password);
            onLoginFailed();
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        handler.post(new LoginRunnable(this, email, password));
    }

    /**
     * Asks the store for a customer access token (customerAccessTokenCreate); with one, the
     * customer is read with it and stored by {@link TokenExchangeTask}.
     */
    public void login(String username, String password) {
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(),
                new EmailBuilder(new BasketModels.EmailInput(username, password)));
        ResultCallback callback = (success, args) -> onLoginResult(success ? args : null,
                !success && args != null && args.length > 0 ? args[0] : null);
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(result -> {
            LoginResult loginResult = (LoginResult) result;
            BasketModels.CheckoutData token = null;
            String failure = null;
            if (loginResult instanceof LoginResult.LoginFailure) {
                failure = ((LoginResult.LoginFailure) loginResult).exception.getMessage();
            } else {
                LoginResult.Response response = ((LoginResult.LoginSuccess) loginResult).response;
                if (response.hasErrors) {
                    failure = response.errors.get(0).message;
                } else {
                    token = ((BasketModels.CustomerAccessTokenResult) response.data).payload();
                    if (token.getAccessToken() == null) {
                        failure = token.userErrors().isEmpty() ? null : token.userErrors().get(0).getMessage();
                        token = null;
                    }
                }
            }
            if (token == null) {
                callback.onResult(false, failure);
                return Unit.INSTANCE;
            }
            String accessToken = token.getAccessToken();
            DateTime expiresAt = ((BasketModels.CustomerAccessToken) token.get("customerAccessToken")).getExpiresAt();
            BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                    new AccessTokenInput(accessToken));
            BelritoApplication.instance.graphClient().query(query).enqueue(new TokenExchangeTask(loginResult, query,
                    callback, new BasketModels.ShopifyFieldError[1], accessToken, expiresAt));
            return Unit.INSTANCE;
        });
    }

    /** result is null when the login failed; then message is the store's reason, if any. */
    void onLoginResult(@Nullable Object[] result, @Nullable Object message) {
        progressLayout.setVisibility(View.GONE);
        loginButton.setEnabled(true);
        if (result == null) {
            errorMessage = message instanceof String && !TextUtils.isEmpty((String) message)
                    ? (String) message : getString(R.string.ann_error_has_occured);
            onLoginFailed();
            return;
        }
        // The menus show the signed-in entries from now on, and the entry that asked for the
        // login opens.
        EventBus.getDefault().post(new MenuRefreshEvent());
        if (menuItem != null) {
            handler.post(new UiActionRunnable2(this, 0));
        }
        // A chat about a product asked for the login: the chat opens in its place.
        if (TextUtils.isEmpty(from) && "productDetail".equals(getIntent().getStringExtra("type"))) {
            Intent chat = new Intent(this, MessageScreenActivity.class).putExtra("type", "productDetail");
            if (!TextUtils.isEmpty(productId)) {
                chat.putExtra("productId", productId);
            }
            startActivity(chat);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    /** Shows why the login failed and lets the customer try again. */
    public void onLoginFailed() {
        loginButton.setEnabled(true);
        BelritoAlertDialogBuilder alert = new BelritoAlertDialogBuilder(this,
                getString(R.string.alert_title_warning).toUpperCase(), errorMessage,
                getString(R.string.button_title_ok).toUpperCase(), null, 0, -1);
        alert.getPositiveButton().setVisibility(View.VISIBLE);
        alert.getPositiveButton().setOnClickListener(v -> alert.dialog.dismiss());
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new account: its e-mail is filled in, ready to sign in.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            emailEditText.setText(data.getStringExtra("email"));
        }
    }
}
