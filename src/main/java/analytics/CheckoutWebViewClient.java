/*
 * Drives the in-app checkout web page. shouldOverrideUrlLoading hands Alipay and other non-web
 * schemes to the system. When the app config enables native link handling, it turns store links
 * into native screens. onPageFinished hides the spinner and scrolls once to a configured payment
 * selector. On a thank-you page it shows the spinner for two seconds and then calls openCart; on
 * other pages it requests the order while a checkout id exists and cartReached is false. Loading
 * the cart page closes the activity.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.DispatchRunnable;
import callback.UrlListMatcher;
import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;
import events.CheckoutCompletedEvent;
import io.realm.Realm;
import app.network.CheckoutApi;
import org.greenrobot.eventbus.EventBus;
import v3.StringBuilderUtils;

import java.util.ArrayList;

public class CheckoutWebViewClient extends WebViewClient {
    public Activity activity;
    public ShopneyProgressBar progressBar;

    /**
     * Set only by openCart when the checkout event is enabled; once true, onPageFinished stops
     * requesting the order.
     */
    public boolean cartReached = false;
    public static final int INITIAL_STATE = 0;
    public String cartUrl = "https://" +
            RealmHelper.getSettings(Realm.getDefaultInstance())
                    .getDomain() +
            "/cart";

    public CheckoutWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    /**
     * Counts scroll scripts injected since the last payment-method step; the scroll runs only
     * while the count equals INITIAL_STATE.
     */
    public int scrollCount = INITIAL_STATE;
    /**
     * True for five seconds after a page on the Alipay mobile host starts loading. During that
     * window, alipays: links skip the first branch of shouldOverrideUrlLoading.
     */
    public boolean alipayOpened = false;
    public ArrayList<String> excludedUrls = new ArrayList<>();

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.contains("https://mclient.alipay.com")) {
            alipayOpened = true;
            new Handler().postDelayed(() -> alipayOpened = false, 5000L);
        }

        if (url.equals(cartUrl)) {
            this.activity.finish();
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Inside the five-second window this test fails, and the alipays: link falls to the final
        // branch. That branch also opens it through ACTION_VIEW, but returns true instead of the
        // base result.
        if (StringBuilderUtils.urlContains(request, "alipays://platformapi/startApp") && !alipayOpened) {
            Uri data = request.getUrl();
            // A failed launch is swallowed so the page keeps working.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(data);
                activity.startActivity(intent);
            } catch (Exception exception) {
                //No-op
            }
            return super.shouldOverrideUrlLoading(view, request);
        } else if (URLUtil.isNetworkUrl(request.getUrl().toString())) {
            boolean nativeLinkHandling;
            try (Realm realm = Realm.getDefaultInstance()) {
                nativeLinkHandling = RealmHelper.getFirstAppConfig(realm).isNativeLinkHandlingEnabled();
            }
            if (nativeLinkHandling) {
                // handle product click
                if (AppUtils.matchesPath(request.getUrl(), "products")
                        && !UrlListMatcher.isListed(request, excludedUrls)) {
                    String handle = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openProduct(activity, handle, request.getUrl().toString(), excludedUrls, null, false);
                } else if (AppUtils.matchesPath(request.getUrl(), "collections")
                        && !UrlListMatcher.isListed(request, excludedUrls)) { //handle collection click
                    String handle = request.getUrl().getLastPathSegment();
                    ShowcaseNavigator.openCollection(activity, handle, request.getUrl().toString(), excludedUrls, null, false);
                } else if (StringBuilderUtils.urlContains(request, "/account/login")) {
                    ShowcaseNavigator.openLogin(activity);
                } else if (StringBuilderUtils.urlContains(request, "/account/register")) {
                    ShowcaseNavigator.openRegister(activity);
                } else if (StringBuilderUtils.urlContains(request, "/blogs")) {
                    AppUtils.openBlogUrl(request.getUrl(), activity, false);
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            Uri data = request.getUrl();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(data);
                activity.startActivity(intent);
            } catch (Exception exception) {
                //No-op
            }
        }
        // Returning true keeps the WebView from loading the URL itself, since it was handled
        // natively or handed to another app.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Reaching the payment-method step rearms the one-time scroll.
        if (url.contains("step=payment_method")) {
            scrollCount = INITIAL_STATE;
        }

        if (scrollCount == INITIAL_STATE) {
            String finalPaymentButtonId = RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).getCheckoutScrollSelector();
            if (finalPaymentButtonId != null && !TextUtils.isEmpty(finalPaymentButtonId)) {
                // A leading dot selects by class name and drops the first character, so .pay-btn
                // scrolls to the first element with class pay-btn. Otherwise the first # is
                // removed and the rest is used as an id, so #pay targets id pay.
                if (finalPaymentButtonId.startsWith(".")) {
                    view.loadUrl("javascript:scrollTo(0,document.getElementsByClassName('" + finalPaymentButtonId.replaceFirst(".", "") + "')[0].offsetTop);");
                } else {
                    view.loadUrl("javascript:scrollTo(0,document.getElementById('" + finalPaymentButtonId.replaceFirst("#", "") + "').offsetTop);");
                }

                // Incremented only when a script was injected, so an empty selector leaves the
                // scroll armed for later pages.
                scrollCount += 1;
            }
        }

        if (url.contains("thank_you") || url.contains("thank-you")) {
            showThenHideProgress();
        } else {
            if(BelritoApplication.instance.checkout != null
                    && BelritoApplication.instance.checkout.getId() != null
                    && !cartReached) {
                CheckoutApi.fetchOrder(BelritoApplication.instance.checkout.getId(), new RefresherValueDispatcher(this));
            }
        }
    }

    public final void openCart() {
        // With the checkout event enabled, subscribers are notified and order fetching stops;
        // otherwise a DispatchRunnable runs on the UI thread.
        if (RealmHelper.getFirstAppConfig(Realm.getDefaultInstance()).isCheckoutEventEnabled()) {
            EventBus.getDefault().post(new CheckoutCompletedEvent());
            cartReached = true;
        } else {
            activity.runOnUiThread(new DispatchRunnable(this, 5));
        }
    }

    public final void showThenHideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            openCart();
        }, 2000L);
    }
}
