/*
 * Puts products in the basket through the quick-add bottom sheet on a bare BelritoBaseActivity,
 * then builds CommonBasketActivity and reads the checkout it makes. Before each test the
 * StorefrontStore data is reset, a store is loaded through CheckoutFlowTest, and the app's
 * checkout and cart are cleared; after each test the stored store is wiped. The basket's checkout
 * is built from callbacks, so each test idles the main looper for a second before reading the
 * total or message.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.StorefrontStore;

/** Two products put in the basket from a list's quick-add sheet; the basket's checkout adds them up. */
@RunWith(RobolectricTestRunner.class)
public class BasketFillTest {

    @Before
    public void emptyBasket() {
        StorefrontStore.reset();
        CheckoutFlowTest.storeLoaded();
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
    }

    @After
    public void leaveNothing() {
        CheckoutFlowTest.storeWiped();
    }

    /**
     * Shows the sheet for product 101 with the given variant, taps plus that many times, then taps
     * add. One plus tap makes a quantity of two, as the first test checks.
     */
    private static void quickAdd(BelritoBaseActivity host, String variantId, int taps) {
        QuickAddToCartBottomSheetFragment sheet = new QuickAddToCartBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("productId", "gid://shopify/Product/101");
        args.putString("variantId", variantId);
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "quickAdd");
        // Runs the show transaction now, so getView is not null.
        host.getSupportFragmentManager().executePendingTransactions();
        for (int i = 0; i < taps; i++) {
            sheet.getView().findViewById(R.id.quickAddPlusBtn).performClick();
        }
        sheet.getView().findViewById(R.id.quickAddBtn).performClick();
    }

    @Test
    public void quickAddPutsTwoProductsInTheBasket() {
        BelritoBaseActivity list = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        quickAdd(list, "gid://shopify/ProductVariant/1011", 1);
        quickAdd(list, "gid://shopify/ProductVariant/1031", 0);
        assertEquals(Integer.valueOf(2), BelritoApplication.instance.basketItems().get("gid://shopify/ProductVariant/1011"));

        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // A second of looper time lets the checkout's callbacks update the total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two of 1011 plus one of 1031. The last test prices one 1031 at $25.00, which leaves
        // $78.00 for the two.
        assertEquals("$103.00", basket.totalText.getText().toString());
    }

    @Test
    public void moreThanTheShopHasShowsItsMessage() {
        BelritoBaseActivity list = Robolectric.buildActivity(BelritoBaseActivity.class).setup().get();
        // Five plus taps ask for six, one more than the five the shop has.
        quickAdd(list, "gid://shopify/ProductVariant/1011", 5);

        Robolectric.buildActivity(CommonBasketActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Not enough items available. Only 5 left.", CheckoutFlowTest.shownMessage());
    }

    @Test
    public void aBasketWhoseCheckoutBecameAnOrderGetsANewCheckout() {
        BelritoApplication.instance.basketItems().put("gid://shopify/ProductVariant/1031", 1);
        Robolectric.buildActivity(CommonBasketActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = BelritoApplication.instance.checkout.getId().id;
        // Marking the checkout completed in StorefrontStore's data turns it into an order.
        StorefrontStore.get().checkouts.get(first).put("completedAt", "2026-01-01T00:00:00Z");

        CommonBasketActivity again = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The next basket makes a new checkout, which holds the one scarf at $25.00.
        assertNotEquals(first, BelritoApplication.instance.checkout.getId().id);
        assertEquals("$25.00", again.totalText.getText().toString());
    }
}
