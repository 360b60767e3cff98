/*
 * Reads the product from Realm by "productId", keeps the URLs of its image media, and pages them
 * in a ViewPager. Each page is a ZoomImageView that Glide fills and the pager adds and removes as
 * it scrolls. Only plain URL strings are kept, so the Realm instance is opened and closed inside
 * onCreate. The back button goes to NavigationClickListener.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;
import com.belrito.base.model.Media;
import com.belrito.base.view.ZoomImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import analytics.RealmHelper;
import app.callback.NavigationClickListener;
import app.model.Item;
import io.realm.Realm;

/**
 * The product's photos full screen, one page each, from "position"; a pinch zooms, back closes.
 * Opened with "productId".
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {
    public String productId;
    public String source;
    public ViewPager photoPager;
    public final List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        productId = getIntent().getStringExtra("productId");
        source = getIntent().getStringExtra("from");
        // The URLs are copied out before realm.close(), so no managed object is read after the
        // instance closes.
        Realm realm = Realm.getDefaultInstance();
        Item product = RealmHelper.findProductById(realm, productId);
        if (product != null) {
            product.prepareMedia();
            for (Media media : product.getMediaList()) {
                // A media item with no type counts as an image, and any other type is skipped, so
                // page positions count images only.
                if (media.getMediaType() == null || media.getMediaType().equals("Image")) {
                    photoUrls.add(media.getUrl());
                }
            }
        }
        realm.close();
        findViewById(R.id.showPhotoBack).setOnClickListener(new NavigationClickListener(this, 0));
        photoPager = findViewById(R.id.showPhotoPager);
        photoPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // its own object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ZoomImageView photo = new ZoomImageView(CommonShowPhotoActivity.this);
                Glide.with(CommonShowPhotoActivity.this).load(photoUrls.get(position)).into(photo);
                // The pager expects instantiateItem to add the view; destroyItem removes that same
                // view when the page leaves.
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index past the end to the last page, and a missing extra opens the
        // first photo.
        photoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
