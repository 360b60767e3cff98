/*
 * Watches page loads in the address activity's web view and moves checkout forward based on the
 * finished URL. A payment or shipping-method step hides the progress bar and continues checkout
 * with an empty string. A contact-information step runs a script that clicks the pickup delivery
 * option, and when the script reports back, work is posted to the UI thread. Any other URL only
 * gets the default handling.
 */
package app.callback;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonChooseAdressActivity;

public class AddressWebViewClient extends WebViewClient {
    public final CommonChooseAdressActivity activity;

    public AddressWebViewClient(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The payment and shipping-method checks come first, so a URL that also contains
        // step=contact_information takes this branch.
        if (url.contains("step=payment") || url.contains("step=shipping_method")) {
            activity.progressBar.setVisibility(View.GONE);
            activity.continueCheckout("");
        } else if (url.contains("step=contact_information")) {
            activity.webView.evaluateJavascript("document.querySelector(\"#checkout_id_delivery-pickup\").click()", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String result = (String) value;
                    activity.runOnUiThread(new androidx.core.widget.c_2(AddressWebViewClient.this, 1));
                }
            });
        }
        // The superclass call runs on every path, including the script path, which returns before
        // the script's result arrives.
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
