/*
 * Walks one purchase through Robolectric activities: it adds a one-size scarf from a list to the
 * basket, steps through the app's checkout to the review screen, and submits into the web checkout
 * screen. The test then acts as the shop's page. It writes an order into the StorefrontStore,
 * links that order to the app's current checkout, and reports the thank-you URL as loaded. It
 * checks that the basket and checkout are cleared before the dialog is touched, and that the
 * dialog's OK finishes the web screen.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CheckoutFlowTest.idle;
import static com.belrito.base.activity.CheckoutFlowTest.next;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.product.ProductPageTest;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.network.ServiceHosts;
import backend.BackendServer;
import shop.StorefrontStore;

/**
 * Paying on the shop's web checkout page, from the start: the scarf from a list into the basket,
 * the app's address, rate and review steps, the rest paid on the page; the thank-you dialog's OK
 * empties the basket and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {

    @Test
    public void theThankYouDialogsOkClosesTheWebCheckout() throws Exception {
        // Resetting first keeps store contents that earlier tests left from reaching this flow.
        StorefrontStore.reset();
        BackendServer server = BackendServer.start();
        // Points the app's service hosts at the local server so the requests this flow makes reach
        // it.
        ServiceHosts.pointAt(server.url());
        try {
            Theme1ProductDetailActivity page = ProductPageTest.openFromList("Wool Scarf");
            ProductPageTest.choose(page, "One size");
            page.addToCartButton.performClick();
            // Backing out returns to the main screen kept in ProductPageTest.main, whose cart
            // button is pressed next.
            page.onBackPressed();
            ProductPageTest.main.cartButton.performClick();
            CommonBasketActivity basket = next(ProductPageTest.main, CommonBasketActivity.class);
            // Lets the basket's pending work run before checkout is tapped.
            idle();
            basket.checkoutButton.performClick();

            CommonCheckoutActivity checkout = next(basket, CommonCheckoutActivity.class);
            // The helper fills the address and rate steps and returns the review screen.
            CommonCreateOrderActivity review = CheckoutFlowTest.addressAndRateToReview(checkout);
            review.submitButton.performClick();

            CommonWebCheckoutActivity web = next(review, CommonWebCheckoutActivity.class);
            // The shopper pays on the shop's page: the checkout becomes an order there.
            StorefrontStore store = StorefrontStore.get();
            // The order gets a fresh id and the store's next order number, written as "#" plus
            // that number.
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("__typename", "Order");
            order.put("id", store.newId("Order"));
            order.put("name", "#" + store.nextOrderNumber());
            store.add(store.orders, order);
            // The order is attached to the store's checkout under the id of the checkout the app
            // holds, so the web screen's follow-up can find a completed order.
            store.checkouts.get(BelritoApplication.instance.checkout.getId().id).put("orderId", order.get("id"));
            // Calls the web view client's onPageFinished directly with a thank-you URL, as if the
            // page had loaded; no page is fetched.
            shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "https://shop.example/checkouts/c1/thank_you");
            idle();
            // These asserts run before OK is pressed, so emptying the basket and dropping the
            // checkout must follow from the page finishing, not from the dialog.
            assertTrue(BelritoApplication.instance.isCartEmpty());
            assertNull(BelritoApplication.instance.checkout);
            ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveBtn).performClick();
            idle();
            assertTrue(web.isFinishing());
        } finally {
            // Stopping the server and forgetting the store sit in finally, so they run even when
            // an assert fails.
            server.stop();
            ProductPageTest.forgetTheStore();
        }
    }
}
