package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.ObservableWebView;

import analytics.AppUtils;
import app.callback.ToolbarClickListener;
import app.callbacks.ShippingMultiCallback;
import app.model.CachedResponse;
import app.network.CustomerRecoverMutation;
import app.network.PageLoadCallback;
import shop.BasketModels;

/**
 * A content page of the store opened from the menu (PAGE, argument "pageId": the page's handle):
 * loaded from the store in the shopper's language (PageLoadCallback keeps it), its body shown in
 * a web view with a back/forward bar that slides away while the reader scrolls down.
 */
public class CommonPageFragment extends BaseFragment {

    public ObservableWebView webView;
    public TextView titleView;
    public View navigationBar;
    /** True while the bar's slide-out runs, so that it starts once. */
    public boolean navigationHiding;
    public long animationDuration = 300;
    public CachedResponse page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_page, container, false);
        titleView = view.findViewById(R.id.pageTitle);
        webView = view.findViewById(R.id.webView);
        navigationBar = view.findViewById(R.id.navigationBar);
        view.findViewById(R.id.navigationBack).setOnClickListener(v -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });
        view.findViewById(R.id.navigationForward).setOnClickListener(new ToolbarClickListener(this, 3));
        webView.setOnScrollChangedListener(new ShippingMultiCallback(this));
        String pageId = getArguments() != null ? getArguments().getString("pageId") : null;
        if (pageId != null) {
            loadPage(pageId);
        }
        return view;
    }

    /**
     * Asks the store for the page by its handle; PageLoadCallback translates it when Weglot or
     * LangShop is on, keeps it and hands it back on the main thread to be shown.
     */
    public void loadPage(String handle) {
        BasketModels.QueryBuilder query = BasketModels.createQuery(AppUtils.fragmentSpecs(), new CustomerRecoverMutation(handle));
        BelritoApplication.instance.graphClient().query(query).enqueue(new PageLoadCallback((success, args) -> {
            if (success && isAdded()) {
                showPage((CachedResponse) args[0]);
            }
        }));
    }

    /** Shows the page: its title, and its body in the web view. */
    public void showPage(CachedResponse page) {
        this.page = page;
        titleView.setText(page.getTitle());
        String body = page.getDescription() != null ? page.getDescription() : "";
        webView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "UTF-8", null);
    }

    /** Brings the back/forward bar back. */
    public void showNavigationBar() {
        navigationHiding = false;
        navigationBar.setVisibility(View.VISIBLE);
    }
}
