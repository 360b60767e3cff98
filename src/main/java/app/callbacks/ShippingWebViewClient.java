/*
 * Reacts to page loads in the shipping checkout web view by URL. A finished payment or
 * shipping-method page hides the activity's loading view and posts a "shipping" CheckoutStepEvent.
 * A finished contact-information page runs a script that clicks the pickup delivery option, then
 * queues a task on the UI thread when the script returns. Other pages get only the default
 * handling, and the started and override callbacks defer to WebViewClient.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import events.CheckoutStepEvent;
import org.greenrobot.eventbus.EventBus;

public class ShippingWebViewClient extends WebViewClient {
    public final CommonShippingFragment fragment;

    public ShippingWebViewClient(CommonShippingFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        try {
            // Matching is by substring, so a URL such as "...?step=payment&x=1" matches whatever
            // other parameters it has.
            if (url.contains("step=payment") || url.contains("step=shipping_method")) {
                // A detached fragment returns before super.onPageFinished runs.
                if (fragment.getActivity() == null) {
                    return;
                }
                ((CommonCheckoutActivity)fragment.getActivity()).loadingView.setVisibility(View.GONE);
                EventBus.getDefault().post(new CheckoutStepEvent("shipping"));
            } else if (url.contains("step=contact_information")) {
                // Without a web view on the fragment, the contact page gets no script.
                if (fragment.webView != null) {
                    // Select the pickup delivery option on the contact information step
                    fragment.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new PageCallback() {
                        @Override
                        public void onReceiveValue(Object s) {
                            if (fragment.getActivity()!= null) {
                                fragment.getActivity().runOnUiThread(new com.google.android.exoplayer2.ui.v_2(this, 4));
                            }
                        }
                    });
                }
            }
            // An exception in the branches above, such as a failed activity cast, jumps to the
            // catch and also skips this super call.
            super.onPageFinished(view, url);
        }catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // Returning the default result lets the web view load every link itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    /** The answer of a script run on the checkout page; outer is the client. */
    public abstract class PageCallback implements ValueCallback {
        public final ShippingWebViewClient outer = ShippingWebViewClient.this;
    }
}
