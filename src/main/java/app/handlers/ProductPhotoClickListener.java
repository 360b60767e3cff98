/*
 * Opens the photo screen for the tapped product image, passing the product id, the image position
 * and empty price fields, and waits for a result through the adapter's activity.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import analytics.AppUtils;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

public final class ProductPhotoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductPhotoClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = adapter;
        int position = this.position;
        // AppUtils resolves the "showPhoto" screen with false as its second argument. If no class
        // is returned, the tap does nothing.
        Class activityClass = AppUtils.getActivityClass("showPhoto", false);
        if (activityClass != null) {
            Intent intent = new Intent(productDetailImagePagerAdapter.activity, activityClass);
            intent.putExtra("productId", productDetailImagePagerAdapter.product.getIdOrEmpty());
            intent.putExtra("position", position);
            // The price is sent as an empty string and the sale price as null, so the photo screen
            // receives no price values.
            intent.putExtra("price", "");
            intent.putExtra("salePrice", (String) null);
            // The photo screen is started for a result, which returns to the adapter's activity
            // with request code 1.
            productDetailImagePagerAdapter.activity.startActivityForResult(intent, 1);
        }
    }
}
