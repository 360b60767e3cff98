/*
 * Opens the scene-viewer address in an ACTION_VIEW intent for the media at the captured position,
 * so that media's URL can be shown in AR-only mode by whichever app handles the intent.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

public final class ProductArClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductArClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = adapter;
        int position = this.position;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The media URL goes in the "file" query parameter and "ar_only" in "mode". The position
        // must be a valid index into the product's media list.
        intent.setData(Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon().appendQueryParameter("file", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(position)).getUrl()).appendQueryParameter("mode", "ar_only").build());
        // The intent has no explicit component, so the platform picks the handling app.
        productDetailImagePagerAdapter.activity.startActivity(intent);
    }
}
