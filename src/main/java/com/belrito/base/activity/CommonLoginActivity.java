package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoTextView;

import app.callback.AddressOrLoginClickListener;
import app.callback.DismissClickListener;
import app.callback.LoginNavigationClickListener;
import app.callback.LoginRunnable;
import app.callback.LoginResultRunnable;
import app.network.CheckoutApi;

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
        back.setOnClickListener(new AddressOrLoginClickListener(this, 1));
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
        loginButton.setOnClickListener(new DismissClickListener(this, 0));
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
     * Asks the store for a customer access token (customerAccessTokenCreate, answered by
     * LoginRunnable, which reads the customer with it); LoginResultRunnable then goes on from the
     * result, with the store's reason kept in errorMessage when it failed.
     */
    public void login(String username, String password) {
        CheckoutApi.submitMutation(username, password, (success, args) -> {
            Object reason = success || args == null || args.length == 0 ? null : args[0];
            errorMessage = reason instanceof String && !TextUtils.isEmpty((String) reason)
                    ? (String) reason : getString(R.string.ann_error_has_occured);
            runOnUiThread(new LoginResultRunnable(this, success ? args : null, 0));
        });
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
}
