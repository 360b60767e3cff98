/*
 * Shows a web page in a JavaScript-enabled WebView that keeps navigation inside the app. It loads
 * the address passed as the "url" argument when the view is created, and refresh loads it again.
 * RefreshCallback lets background work hand its result to the UI thread while the fragment is
 * still attached.
 */
package com.belrito.base.fragment.loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;

import app.network.ResultCallback;

/**
 * The Smile.io rewards page (argument "url"); {@link #refresh()} loads it again, e.g. once the
 * customer has signed in.
 */
public class SmileIOFragment extends BaseFragment {

    public WebView webView;
    public String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_url, container, false);
        webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without arguments or without a "url" entry, url stays null and refresh loads nothing, so
        // the page stays blank.
        url = getArguments() != null ? getArguments().getString("url") : null;
        refresh();
        return view;
    }

    /**
     * Needs onCreateView to have run first, since webView is only assigned there.
     */
    public void refresh() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Reloads the page when the work it waited for succeeded. */
    public static final class RefreshCallback implements ResultCallback {
        public final SmileIOFragment outer;

        public RefreshCallback(SmileIOFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // A detached fragment has no activity, so the result is dropped instead of posted.
            if (outer.getActivity() != null) {
                outer.getActivity().runOnUiThread(new app.callback.ResultRunnable(this, success, 2));
            }
        }
    }
}
