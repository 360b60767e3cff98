package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.callback.ActionClickListener3;
import app.callback.MixedClickListener;
import app.callback.ShowcaseWebViewClient;

/**
 * A web page opened from a showcase, a chat link or a quick action (extra "url"), or a shop link
 * opened as a VIEW intent (its data). Store pages it links to (products, collections, the cart,
 * sign-in) open in the app's own screens when native link handling is on; the arrows below step
 * through the page's history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {

    public WebView webView;
    public View progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public View navigationLayout;
    /** Store links to open natively even when the store's setting is off (extra "handleLinksNatively"). */
    public boolean handleLinksNatively;
    /** Links already opened natively from this page: loading them again stays in the page. */
    public List<String> openedUrls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_showcase_url);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View close = findViewById(R.id.backBtn);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new ActionClickListener3(this, 0));
        progressBar = findViewById(R.id.webProgressBar);
        navigationLayout = findViewById(R.id.webNavigationLayout);
        backButton = findViewById(R.id.webBackButton);
        forwardButton = findViewById(R.id.webForwardButton);
        backButton.setOnClickListener(new MixedClickListener(this, 1));
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        handleLinksNatively = getIntent().getBooleanExtra("handleLinksNatively", false);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new ShowcaseWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        // A shop link opened from outside (a deferred app link): its product or collection opens natively.
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getDataString();
            handleLinksNatively = true;
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Shows the history arrows once the page has somewhere to step to. */
    public void showNavigation() {
        navigationLayout.setVisibility(View.VISIBLE);
    }
}
