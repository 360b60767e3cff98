package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ShopneyProgressBar;

import analytics.WebCheckoutWebViewClient;

/**
 * The shop's own checkout page for the basket's checkout, in a WebView, with arrows through the
 * page's history.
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
        ImageView historyBack = findViewById(R.id.webBackButton);
        ImageView historyForward = findViewById(R.id.webForwardButton);
        historyBack.setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        historyForward.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        // The checkout's pages (address, shipping, payment) stay in this screen; the client closes
        // it on the cart page and ends the checkout on the thank-you page.
        webView.setWebViewClient(new WebCheckoutWebViewClient(this, progressBar, historyBack, historyForward, null));
        if (BelritoApplication.instance.checkout != null) {
            webView.loadUrl(BelritoApplication.instance.checkout.checkoutUrl());
        }
    }
}
