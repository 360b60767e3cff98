/*
 * Maps a click to one of four actions by kind: back on the basket screen, back on the review list,
 * forward in a URL fragment's web view, or adding the current product to the cart from a product
 * detail screen. Every kind above 2 reaches the add-to-cart branch. The target must be of the
 * class its kind casts to, or the click throws.
 */
package app.callback;

import android.view.View;

import analytics.AppUtils;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

/**
 * Click listener shared by several screens; {@code kind} selects the action and {@code target}
 * holds the screen it acts on.
 */
public final class NavigationClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public NavigationClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.onBackPressed();
                break;
            case 1:
                CommonReviewListActivity commonReviewListActivity = (CommonReviewListActivity) this.target;
                commonReviewListActivity.onBackPressed();
                break;
            case 2:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                // Forward is tried only when the web view has history ahead; otherwise the click
                // does nothing.
                if (commonUrlFragment.webView.canGoForward()) {
                    commonUrlFragment.webView.goForward();
                }
                break;
            default:
                Theme1ProductDetailActivity theme1ProductDetailActivity =
                        (Theme1ProductDetailActivity) this.target;
                // Passes the product, selected variant and quantity together with the screen's
                // add-to-cart button, progress view, label and root layout, tagged with
                // product_detail_page as the source.
                AppUtils.addProductToCart(theme1ProductDetailActivity, theme1ProductDetailActivity.product, theme1ProductDetailActivity.selectedVariant, theme1ProductDetailActivity.quantity,
                        theme1ProductDetailActivity.addToCartButton, theme1ProductDetailActivity.addToCartProgress, theme1ProductDetailActivity.addToCartText,
                        theme1ProductDetailActivity.rootLayout, "product_detail_page");
                break;
        }
    }
}
