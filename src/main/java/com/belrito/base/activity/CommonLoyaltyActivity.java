package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.view.BelritoTextView;

/**
 * The loyalty programme's page (extra "url"; extra "type" SMILE_IO for a Smile.io page, else a
 * LoyaltyLion one). The rewards belong to an account: without a signed-in customer the login opens
 * first (from "loyalty") and the page follows once it succeeds.
 */
public class CommonLoyaltyActivity extends BelritoBaseActivity {

    public static final int REQUEST_LOGIN = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_loyalty);
        if (savedInstanceState != null) {
            return;
        }
        if (BelritoApplication.instance.loggedIn) {
            showPage();
        } else {
            startActivityForResult(new Intent(this, CommonLoginActivity.class).putExtra("from", "loyalty"), REQUEST_LOGIN);
        }
    }

    public void showPage() {
        Bundle args = new Bundle();
        // The profile's rewards row names no page: the loyalty plugin's own page is the store's.
        String url = getIntent().getStringExtra("url");
        args.putString("url", url != null ? url : app.model.AppPlugin.getPluginSettingByCode("loyalty", "url"));
        BaseFragment page = "SMILE_IO".equals(getIntent().getStringExtra("type"))
                ? new SmileIOFragment() : new LoyaltyLionFragment();
        page.setArguments(args);
        replaceFragment(R.id.container, this, page, "loyalty", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                showPage();
            } else {
                finish();
            }
        }
    }
}
