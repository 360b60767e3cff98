/*
 * Opens one account page chosen by the "from" extra and sets a matching title. "order" opens the
 * order list, "your_profile" the profile, and "push_notification" the notifications. Any other
 * value, including a missing extra, opens the edit-profile page. The fragment is added only on
 * first creation.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonNotificationFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.view.BelritoTextView;

/**
 * A page of the account opened from a row of the profile (extra "from" = the row's type):
 * "order" shows the orders, any other the customer's details to edit; the scan screen's sections
 * open "your_profile" (the profile) and "push_notification" (the notifications) here.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    public String from;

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
        from = getIntent().getStringExtra("from");
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        BaseFragment page;
        // Comparing from the literal side keeps a null `from` out of a NullPointerException; null
        // falls through to the edit-profile branch.
        if ("order".equals(from)) {
            title.setText(R.string.screen_title_orders);
            page = new CommonOrderFragment();
        } else if ("your_profile".equals(from)) {
            title.setText(R.string.screen_title_profile);
            page = new CommonProfileFragment();
        } else if ("push_notification".equals(from)) {
            title.setText(R.string.screen_title_notifications);
            page = new CommonNotificationFragment();
        } else {
            title.setText(R.string.screen_title_edit_profile);
            page = new CommonEditProfileFragment();
        }
        // After recreation the fragment manager restores the page it already shows, so adding it
        // again would stack a second copy. The title is set above on every creation because it is
        // not restored. The tag is `from`, which may be null.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, this, page, from, null);
        }
    }
}
