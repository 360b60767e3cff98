/*
 * WebView client for the web checkout. It shows a progress bar while pages load, tints the back
 * and forward arrows by history state, and scrolls to a configured element. It also watches loaded
 * URLs to close on the cart page, react to a thank-you page or the external payment host, and
 * fetch order data. Links that are not http or https go to other apps. When the app config enables
 * link interception, product, collection, login, register and blog links open native screens
 * instead. The stopped flag gates the cart refresh and the order fetch, and scrollCount limits the
 * auto-scroll.
 */
package analytics;

import com.belrito.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;

import app.callback.TaskRunner;
import callback.UrlListMatcher;
import shop.BasketModels.BasketInfo;
import event.CartRefreshEvent;
import app.network.CheckoutApi;
import v3.StringBuilderUtils;

public class WebCheckoutWebViewClient extends WebViewClient {
    public static final int INITIAL_STATE;
    public Activity activity;
    /**
     * Built once from the stored shop domain. onPageFinished closes the activity only on an exact
     * string match, so a query string or trailing slash does not match.
     */
    public String cartUrl = "https://" + RealmHelper.getSettings(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
    public ImageView forwardButton;
    public ImageView backButton;
    /**
     * Never set inside this class; when true it skips the cart refresh and the order fetch.
     */
    public boolean stopped = false;
    public ShopneyProgressBar progressBar;
    /**
     * A value of 0 means the configured auto-scroll has not yet run for the current step.
     */
    public int scrollCount = 0;
    /**
     * Set once the payment host's page has loaded. After that, the app-scheme payment link no
     * longer takes the first branch of shouldOverrideUrlLoading.
     */
    public boolean alipayOpened = false;
    /**
     * Paths that must not be sent to native product or collection screens; it starts empty and is
     * only read here.
     */
    public ArrayList<String> excludedPaths = new ArrayList<>();

    static {
        INITIAL_STATE = 0;
    }

    /**
     * backButton and forwardButton are tinted on every page start, so both must be non-null.
     */
    public WebCheckoutWebViewClient(Activity activity, ShopneyProgressBar shopneyProgressBar, ImageView imageView, ImageView imageView2, LinearLayout linearLayout) {
        this.activity = activity;
        this.progressBar = shopneyProgressBar;
        this.backButton = imageView;
        this.forwardButton = imageView2;
    }

    /**
     * With cart events enabled in the first app config, this posts a CartRefreshEvent on EventBus.
     * Otherwise, unless stopped, it runs a TaskRunner built with this client on the UI thread.
     */
    public final void refreshCart() {
        if (RealmHelper.getFirstAppConfig(io.realm.Realm.getDefaultInstance()).isCartEventEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CartRefreshEvent());
        } else if (!this.stopped) {
            this.activity.runOnUiThread(new TaskRunner(this, 6));
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.progressBar.setVisibility(View.GONE);
        // Reaching the payment-method step resets the counter, so the auto-scroll runs again there
        // even if it already ran on an earlier step.
        if (str.contains("step=payment_method")) {
            this.scrollCount = 0;
        }
        if (this.scrollCount == 0) {
            String selector;
            // try-with-resources closes this Realm as soon as the selector is read.
            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                selector = RealmHelper.getFirstAppConfig(realm).getCheckoutScrollSelector();
            }
            // Nothing is injected for a null or empty selector, and scrollCount then stays 0, so
            // later pages try again.
            if (selector != null && !TextUtils.isEmpty(selector)) {
                // replaceFirst takes a regex, so "." drops the first character, which is the dot:
                // ".summary" scrolls to the first element with class summary. Other selectors are
                // read as ids with the first "#" removed, so "#main" and "main" both target id
                // main.
                if (selector.startsWith(".")) {
                    webView.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + selector.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    webView.loadUrl("javascript:scrollTo(0,document.getElementById('" + selector.replaceFirst("#", "") + "').offsetTop);");
                }
                // After an injection, the counter blocks scrolling on later pages until the
                // payment-method reset.
                this.scrollCount++;
            }
        }
        if (str.contains("https://mclient.alipay.com")) {
            this.alipayOpened = true;
            // Marks the payment host as opened and schedules a task built with this client after 5
            // seconds.
            new Handler().postDelayed(new com.google.android.exoplayer2.ui.o0_2(this, 4), 5000);
        }
        // Only an exact match counts. finish is called, but the method goes on with the checks
        // below.
        if (str.equals(this.cartUrl)) {
            this.activity.finish();
        }
        if (str.contains("thank_you") || str.contains("thank-you")) {
            // A thank-you URL schedules a task built with this client on the main looper after 2
            // seconds and returns, so no order fetch runs for that page.
            new Handler(Looper.getMainLooper()).postDelayed(new com.google.android.exoplayer2.ui.b0_2(this, 3), 2000);
            return;
        }
        BasketInfo basketInfo = BelritoApplication.instance.checkout;
        // The order is fetched only when a checkout with an id exists and the client is not
        // stopped; the result comes back through MainThreadResultCallback.
        if (basketInfo != null && basketInfo.getId() != null && !this.stopped) {
            CheckoutApi.fetchOrder(BelritoApplication.instance.checkout.getId(), new MainThreadResultCallback(this));
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Arrow tints are refreshed from the history state at every page start.
        this.progressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, str, bitmap);
        if (webView.canGoBack()) {
            this.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.backButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }
        if (webView.canGoForward()) {
            this.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.color_26), PorterDuff.Mode.SRC_IN);
        } else {
            this.forwardButton.setColorFilter(ContextCompat.getColor(this.activity, R.color.base_selected), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // The app-scheme payment link is handed to an outside app only before the payment page has
        // loaded. A failure to start it, such as no app to handle it, is ignored, and the method
        // then returns the default result from super.
        if (StringBuilderUtils.urlContains(webResourceRequest, "alipays://platformapi/startApp") && !this.alipayOpened) {
            Uri url = webResourceRequest.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(url);
                this.activity.startActivity(intent);
            } catch (Exception unused) {
            }
        } else {
            // Any URL that is not http or https, such as tel: or mailto:, is handed to the system
            // and consumed. Once the payment flag is set, this also catches the app-scheme payment
            // link.
            if (!URLUtil.isNetworkUrl(webResourceRequest.getUrl().toString())) {
                Uri url2 = webResourceRequest.getUrl();
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setData(url2);
                    this.activity.startActivity(intent2);
                } catch (Exception unused2) {
                }
                return true;
            }
            boolean interceptEnabled;
            // The setting is read on every navigation, so a config change takes effect on the next
            // link without recreating the client.
            try (io.realm.Realm realm = io.realm.Realm.getDefaultInstance()) {
                interceptEnabled = RealmHelper.getFirstAppConfig(realm).isWebLinkInterceptEnabled();
            }
            if (interceptEnabled) {
                // Product and collection links not matched by excludedPaths open native screens
                // with the last path segment and the full URL.
                if (AppUtils.matchesPath(webResourceRequest.getUrl(), "products") && !UrlListMatcher.isListed(webResourceRequest, this.excludedPaths)) {
                    ShowcaseNavigator.openProduct(this.activity, webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.excludedPaths, null, false);
                    return true;
                } else if (AppUtils.matchesPath(webResourceRequest.getUrl(), "collections") && !UrlListMatcher.isListed(webResourceRequest, this.excludedPaths)) {
                    ShowcaseNavigator.openCollection(this.activity, webResourceRequest.getUrl().getLastPathSegment(), webResourceRequest.getUrl().toString(), this.excludedPaths, null, false);
                    return true;
                } else if (StringBuilderUtils.urlContains(webResourceRequest, "/account/login")) {
                    ShowcaseNavigator.openLogin(this.activity);
                    return true;
                } else if (StringBuilderUtils.urlContains(webResourceRequest, "/account/register")) {
                    ShowcaseNavigator.openRegister(this.activity);
                    return true;
                } else if (StringBuilderUtils.urlContains(webResourceRequest, "/blogs")) {
                    AppUtils.openBlogUrl(webResourceRequest.getUrl(), this.activity, Boolean.FALSE);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, webResourceRequest);
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
