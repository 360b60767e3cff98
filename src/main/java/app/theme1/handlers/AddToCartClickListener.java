/*
 * Handles the add-to-cart tap on the product detail screen. With no product id or no chosen
 * variant, it scrolls to the variant selector and highlights it; otherwise it opens the
 * customization screen for the chosen variant.
 */
package app.theme1.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import analytics.AppUtils;

import graphql.GraphId;

public class AddToCartClickListener implements View.OnClickListener {
    private final Theme1ProductDetailActivity activity;
    private final String productId;

    public AddToCartClickListener(Theme1ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(productId) || activity.selectedVariant == null) {
            // Scrolls to a point 100 dp above the variant layout's top, so the selector lands
            // below the scroll view's top edge rather than flush with it.
            activity.scrollView.smoothScrollTo(0, activity.variantLayout.getTop() - AppUtils.dpToPx(activity.getContext(), 100));
            AppUtils.highlightView(activity.variantLayout);
        } else {
            Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
            intent.putExtra("productId", productId);
            // The variant's graph id is turned into a long and sent as its decimal string, so this
            // extra is a String, not a number.
            intent.putExtra("chooseVariant", String.valueOf(AppUtils.toLongId(new GraphId(activity.selectedVariant.getId()))));
            activity.startActivity(intent);
        }
    }
}
