/*
 * Opens the page named by the "trackingUrl" extra in a JavaScript-enabled web view, with the app's
 * toolbar reduced to a back button.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

/** The shipment's tracking page (extra "trackingUrl") in a web view. */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {

    public WebView webView;
    public String trackingUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_track_info);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_order_tracking);
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link clicks inside this web view instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        trackingUrl = getIntent().getStringExtra("trackingUrl");
        // With no URL the web view stays blank.
        if (trackingUrl != null) {
            webView.loadUrl(trackingUrl);
        }
    }
}
