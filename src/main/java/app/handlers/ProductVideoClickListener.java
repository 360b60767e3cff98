/*
 * Handles a tap on a product video page. For media whose type is null or anything other than
 * "EXTERNAL_VIDEO", it posts a FullScreenVideoEvent on the default EventBus. External videos open
 * in ExternalVideoActivity with their URL.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.events.FullScreenVideoEvent;

import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;
import com.belrito.base.model.Media;

public final class ProductVideoClickListener implements View.OnClickListener {
    public final ProductDetailImagePagerAdapter adapter;
    public final int position;

    public ProductVideoClickListener(ProductDetailImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailImagePagerAdapter productDetailImagePagerAdapter = this.adapter;
        int index = this.position;
        // The media at the captured position is looked up in the product's media list on each
        // check. A null type counts as not external.
        if (((Media) productDetailImagePagerAdapter.product.
                getMediaList().get(index)).getMediaType() == null || !((Media) productDetailImagePagerAdapter.product.
                getMediaList().get(index)).getMediaType().equals("EXTERNAL_VIDEO")) {
            FullScreenVideoEvent event = new FullScreenVideoEvent();
            event.media = (Media) productDetailImagePagerAdapter.product.getMediaList().get(index);
            // Unlike the inline player's handler, this event always starts at position 0, since no
            // player position is read here.
            event.position = 0L;
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
            return;
        }
        // Only the URL is passed, so the external player gets no start position.
        Intent intent = new Intent(productDetailImagePagerAdapter.activity, ExternalVideoActivity.class);
        intent.putExtra("url", ((Media) productDetailImagePagerAdapter.product.getMediaList().get(index)).getUrl());
        productDetailImagePagerAdapter.activity.startActivity(intent);
    }
}
