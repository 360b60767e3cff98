package com.belrito.base.activity;

import android.view.View;
import android.view.ViewGroup;

import app.detail.ProductDetailData;

/**
 * What every theme's product page shares: the extra sections (size chart ...) that are shown
 * once a check says the product has one.
 */
public class BaseProductDetailActivity extends BelritoBaseActivity {

    /** Told whether the product has the checked section (the size-chart lookup's answer). */
    public interface CheckListener {
        void onChecked(boolean visible);
    }

    /** Shows a section's row; a theme's page binds its title and tap. */
    public void showSection(ViewGroup container, ProductDetailData data) {
        container.setVisibility(View.VISIBLE);
    }
}
