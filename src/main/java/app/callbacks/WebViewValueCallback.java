/*
 * Reacts to a WebView script result by showing the shipping view; the received value is ignored.
 * If checkout is pending, it also shows the checkout progress, schedules a follow-up task one
 * second later and pushes the application's checkout through AppUtils.updateCheckoutInfo.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;

import analytics.AppUtils;

public class WebViewValueCallback implements ValueCallback {

    public final ShippingWebViewClient.PageCallback owner;

    public WebViewValueCallback(ShippingWebViewClient.PageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object p0) {
        owner.outer.fragment.shippingView.setVisibility(View.VISIBLE);
        if(owner.outer.fragment.checkoutPending) {
            ((CommonCheckoutActivity) owner.outer.fragment.getActivity())
                    .progressLayout.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new androidx.core.app.a_2(this, 6), 1000);
            AppUtils.updateCheckoutInfo(BelritoApplication.instance.checkout);
        }
    }
}
