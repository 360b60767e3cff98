package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;

import analytics.FullscreenWebChromeClient;
import app.callback.ActionClickListener2;
import app.callback.NavigationClickListener2;
import app.callbacks.FullscreenToggleListener;

/**
 * A web page of the store opened from the menu (argument "url") inside the main screen; its
 * videos can go fullscreen (FullscreenWebChromeClient, FullscreenToggleListener), and buttons
 * step forward in its history or open the page in the browser.
 */
public class CommonUrlFragment extends BaseFragment {

    public WebView webView;
    /** Holds the web view; its padding is reset when a video leaves fullscreen. */
    public ViewGroup webContainer;
    public FullscreenWebChromeClient chromeClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webContainer = view.findViewById(R.id.webContainer);
        webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // A video of the page goes fullscreen in videoContainer, over the page.
        chromeClient = new FullscreenWebChromeClient(this, webView, view.findViewById(R.id.videoContainer));
        chromeClient.listener = new FullscreenToggleListener(this);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        view.findViewById(R.id.urlForward).setOnClickListener(new NavigationClickListener2(this, 2));
        view.findViewById(R.id.urlExternal).setOnClickListener(new ActionClickListener2(this, 4));
        String url = getArguments() != null ? getArguments().getString("url") : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        return view;
    }
}
