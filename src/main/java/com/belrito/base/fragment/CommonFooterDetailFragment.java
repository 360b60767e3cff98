/*
 * Shows a footer element in a WebView with JavaScript enabled, taking the "url" argument before
 * "html". FooterDetailWebClient is given the fragment, and showLoading and hideLoading are the
 * progress toggles it can reach.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;

import app.callbacks.FooterDetailWebClient;

/**
 * The page of a footer element (argument "url", or "html" for content the element carries), with
 * a progress shown while it loads.
 */
public class CommonFooterDetailFragment extends BaseFragment {

    public WebView webView;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_footer_detail, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.webView);
        // JavaScript is enabled before anything loads, so it applies to both the URL and the
        // inline HTML.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FooterDetailWebClient(this));
        Bundle args = getArguments();
        String url = args != null ? args.getString("url") : null;
        String html = args != null ? args.getString("html") : null;
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            // Inline HTML gets a null base URL, so relative links in it have nothing to resolve
            // against. With neither argument, the view stays blank.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
        }
        return view;
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
