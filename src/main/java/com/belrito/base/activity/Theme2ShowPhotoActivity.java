package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;
import com.belrito.base.view.ZoomImageView;
import com.bumptech.glide.Glide;

import app.callback.ZoomBackTouchListener;

/**
 * One photo full screen ("url"); a pinch zooms, and letting go zoomed out below its size goes
 * back (except for a chat's photo, "from" = "chat").
 */
public class Theme2ShowPhotoActivity extends BelritoBaseActivity {
    public ZoomImageView photoView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme2_show_photo);
        source = getIntent().getStringExtra("from");
        photoView = findViewById(R.id.theme2PhotoView);
        Glide.with(this).load(getIntent().getStringExtra("url")).into(photoView);
        photoView.setOnTouchListener(new ZoomBackTouchListener(this));
    }
}
