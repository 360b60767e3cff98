package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

/**
 * The shop's own checkout page for the basket's checkout, in a WebView.
 */
public class CommonWebCheckoutActivity extends BelritoBaseActivity {

    public WebView webView;
    public ShopneyProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_checkout);
        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.progressLayout);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The checkout's pages (address, shipping, payment) stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        if (BelritoApplication.instance.checkout != null) {
            webView.loadUrl(BelritoApplication.instance.checkout.checkoutUrl());
        }
    }
}
