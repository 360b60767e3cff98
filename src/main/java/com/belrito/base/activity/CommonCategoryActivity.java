package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.Category;
import io.realm.Realm;

/**
 * The products of one collection on a screen of their own (extra "categoryId"), as a tapped
 * notification opens it: the themed product list page under a toolbar with a back button and
 * the collection's name when it is stored.
 */
public class CommonCategoryActivity extends BelritoBaseActivity {

    public String categoryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_category);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        categoryId = getIntent().getStringExtra("categoryId");
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        Realm realm = Realm.getDefaultInstance();
        Category category = RealmHelper.findCategory(realm, categoryId);
        if (category != null) {
            args.putString("title", category.getName());
            BelritoTextView title = findViewById(R.id.titleTv);
            title.setVisibility(View.VISIBLE);
            title.setText(category.getName());
        }
        realm.close();
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, this, AppUtils.createFragment("product", true, this, args),
                    categoryId, null);
        }
    }
}
