package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import app.callback.ActionClickListener;
import app.callback.ClickDispatcher;

/**
 * The preview login: the store's preview code typed instead of scanned. The code goes back to the
 * scan screen, which authenticates it.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {

    public EditText codeEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_preview_login);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ActionClickListener(this, 1));
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.preview_hint_token);
        codeEditText = findViewById(R.id.previewCodeEt);
        findViewById(R.id.loginBtn).setOnClickListener(new ClickDispatcher(this, 1));
    }

    /** A non-empty code goes back to the scan screen; an empty one asks for the code. */
    public void attemptLogin() {
        String code = codeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            codeEditText.setError(getString(R.string.preview_hint_token));
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("previewCode", code));
        finish();
    }
}
