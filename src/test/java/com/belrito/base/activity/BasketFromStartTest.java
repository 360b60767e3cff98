/*
 * Walks the shopper's path from the main screen to the basket and checkout against a BackendServer
 * and StorefrontStore's data. Both are reset before each test, along with the app's checkout and
 * cart. scarfInTheBasket opens the Wool Scarf from the list, waits for its variant, adds it and
 * opens the basket from the main screen's cart button. The tests then change lines, apply
 * SUMMER10, go through the address, shipping, note and pickup screens, or sign in first from the
 * menu. Each next screen is built from its started intent through CheckoutFlowTest.next, and
 * results are handed back by hand with receiveResult.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CheckoutFlowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.product.ProductPageTest;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.network.ServiceHosts;
import backend.BackendServer;
import shop.StorefrontStore;

/**
 * The basket and its checkout as a shopper reaches them from the start: the main screen, the
 * "Summer" collection, the scarf's page and its add button, the main screen's cart button.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketFromStartTest {

    /**
     * The scarf's variant, used as the basket key checked after a quantity change.
     */
    private static final String SCARF = "gid://shopify/ProductVariant/1031";

    private BackendServer server;
    private Theme1MainActivity main;

    @Before
    public void startBackend() throws Exception {
        StorefrontStore.reset();
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // StartTest.start() gives the intent the main screen is built from, with the store loaded.
        main = Robolectric.buildActivity(Theme1MainActivity.class, StartTest.start()).setup().get();
    }

    @After
    public void stopBackend() {
        server.stop();
        EventBus.getDefault().unregister(main);
        CheckoutFlowTest.storeWiped();
        BelritoApplication.instance.clearCart();
    }

    /** The scarf's page from the "Summer" collection, its add button, then the basket. */
    private CommonBasketActivity scarfInTheBasket() throws InterruptedException {
        Theme1ProductDetailActivity page = ProductPageTest.openFromList(main, "Wool Scarf");
        // The page shows the scarf, its one variant chosen, once the shop's answer is translated
        // (the translation service answers on its own thread).
        for (int i = 0; i < 500 && page.selectedVariant == null; i++) {
            // At most 500 rounds, each sleeping 10 ms so the other thread can answer and idling so
            // its reply reaches the page.
            Thread.sleep(10);
            idle();
        }
        page.addToCartButton.performClick();
        main.cartButton.performClick();
        // The cart button only records the intent; next builds the basket from it.
        CommonBasketActivity basket = CheckoutFlowTest.next(main, CommonBasketActivity.class);
        // Lets the basket's checkout be created before a test reads it.
        idle();
        return basket;
    }

    private static View row(CommonBasketActivity basket) {
        RecyclerView list = basket.recyclerView;
        // Exact specs give the list a real size so it lays out its rows; the first child is the
        // scarf's line.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    @Test
    public void aLineChangeKeepsTheCheckoutWithItsDiscountUnderTheSubtotal() throws Exception {
        CommonBasketActivity basket = scarfInTheBasket();
        basket.codeInput.setText("SUMMER10");
        basket.discountButton.performClick();
        idle();
        // The checkout id before the change, compared afterwards to show the same checkout was
        // updated.
        String checkout = BelritoApplication.instance.checkout.getId().id;

        row(basket).findViewById(R.id.plus).performClick();
        idle();
        // Two scarves at $25.00 make $50.00, and SUMMER10 takes 10%, or $5.00, leaving $45.00.
        assertEquals(checkout, BelritoApplication.instance.checkout.getId().id);
        assertEquals("$50.00", basket.subtotalText.getText().toString());
        assertEquals("-$5.00", basket.discountText.getText().toString());
        assertEquals("$45.00", basket.totalText.getText().toString());
    }

    @Test
    public void moreThanTheShopHasLeavesTheBasketAsItsCheckout() throws Exception {
        CommonBasketActivity basket = scarfInTheBasket();
        basket.codeInput.setText("SUMMER10");
        basket.discountButton.performClick();
        idle();
        String checkout = BelritoApplication.instance.checkout.getId().id;

        // Tapping the amount opens a dialog for typing a quantity.
        row(basket).findViewById(R.id.amount).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.dialogEt)).setText("30");
        quantity.findViewById(R.id.dialogApplyBtn).performClick();
        idle();
        // Thirty is more than the ten in stock, so the shop's message is shown and the line and
        // checkout stay as they were: one scarf, $25.00 less 10%, is $22.50.
        assertEquals("Not enough items available. Only 10 left.", CheckoutFlowTest.shownMessage());
        assertEquals(checkout, BelritoApplication.instance.checkout.getId().id);
        assertEquals(Integer.valueOf(1), BelritoApplication.instance.basketItems().get(SCARF));
        assertEquals("1", ((TextView) row(basket).findViewById(R.id.amount)).getText().toString());
        assertEquals("$22.50", basket.totalText.getText().toString());
    }

    @Test
    public void theOrderNoteKeepsTheReviewAndTheOrder() throws Exception {
        CommonBasketActivity basket = scarfInTheBasket();
        basket.checkoutButton.performClick();
        CommonCheckoutActivity checkout = CheckoutFlowTest.next(basket, CommonCheckoutActivity.class);
        CheckoutFlowTest.type(checkout, R.id.emailEt, "ada@example.com");
        CheckoutFlowTest.type(checkout, R.id.firstNameEt, "Ada");
        CheckoutFlowTest.type(checkout, R.id.lastNameEt, "Lovelace");
        CheckoutFlowTest.type(checkout, R.id.addressEt, "1 Engine Lane");
        CheckoutFlowTest.type(checkout, R.id.cityEt, "London");
        CheckoutFlowTest.type(checkout, R.id.countryEt, "United Kingdom");
        CheckoutFlowTest.type(checkout, R.id.zipEt, "N1 9GU");
        checkout.findViewById(R.id.continueBtn).performClick();
        idle();
        CommonSelectShippingActivity rates = CheckoutFlowTest.next(checkout, CommonSelectShippingActivity.class);
        RecyclerView list = rates.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Picks the first shipping rate.
        list.getChildAt(0).performClick();
        rates.confirmButton.performClick();
        // The shipping screen's result is handed back to the checkout, which then starts the
        // review.
        shadowOf(checkout).receiveResult(new Intent(checkout, CommonSelectShippingActivity.class), 500,
                shadowOf(rates).getResultIntent());
        idle();
        ActivityController<CommonCreateOrderActivity> review = Robolectric.buildActivity(
                CommonCreateOrderActivity.class, shadowOf(checkout).getNextStartedActivity()).setup();

        review.get().findViewById(R.id.noteBtn).performClick();
        CommonOrderNoteActivity note = CheckoutFlowTest.next(review.get(), CommonOrderNoteActivity.class);
        note.noteEditText.setText("Leave it with the neighbour");
        note.saveButton.performClick();
        idle();
        assertTrue(note.isFinishing());
        // Resuming the review shows the saved note.
        review.pause().resume();
        assertEquals("Leave it with the neighbour", review.get().noteText.getText().toString());
        assertEquals("$30.00", review.get().totalText.getText().toString());

        review.get().submitButton.performClick();
        // Submitting opens the shop's web checkout.
        assertEquals(CommonWebCheckoutActivity.class.getName(),
                shadowOf(review.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sample store has local pickup on: the checkout lists its pickups and the review takes the one chosen. */
    @Test
    public void theCheckoutOffersTheStoresLocalPickups() throws Exception {
        CommonBasketActivity basket = scarfInTheBasket();
        basket.checkoutButton.performClick();
        CommonCheckoutActivity checkout = CheckoutFlowTest.next(basket, CommonCheckoutActivity.class);
        CheckoutFlowTest.type(checkout, R.id.emailEt, "ada@example.com");
        ImageView shipping = checkout.findViewById(R.id.addressOptionIv);
        ImageView pickup = checkout.findViewById(R.id.deliveryOptionIv);
        // The switch's icons: the chosen option's is drawn filled, the other's as a ring.
        assertNotNull(((GradientDrawable) shipping.getDrawable().getCurrent()).getColor());
        assertNull(((GradientDrawable) pickup.getDrawable().getCurrent()).getColor());
        // Tapping the pickup label swaps which icon is filled.
        checkout.findViewById(R.id.deliveryOptionTv).performClick();
        assertNotNull(((GradientDrawable) pickup.getDrawable().getCurrent()).getColor());
        assertNull(((GradientDrawable) shipping.getDrawable().getCurrent()).getColor());
        RecyclerView pickups = checkout.findViewById(R.id.pickupRv);
        // The second listed pickup, Harbour warehouse, is the one the review then shows at $0.00.
        chooseSecond(pickups);
        checkout.findViewById(R.id.continueBtn).performClick();
        idle();

        CommonCreateOrderActivity review = CheckoutFlowTest.next(checkout, CommonCreateOrderActivity.class);
        assertEquals("Harbour warehouse $0.00", review.shippingText.getText().toString());
    }

    /** Signed in from the menu: the address screen offers the store's pickups and the order takes one. */
    @Test
    public void aSignedInCustomerChoosesAPickupOnTheAddressScreen() throws Exception {
        signInFromTheMenu();
        CommonBasketActivity basket = scarfInTheBasket();
        basket.checkoutButton.performClick();
        CommonCheckoutActivity checkout = CheckoutFlowTest.next(basket, CommonCheckoutActivity.class);
        CheckoutFlowTest.type(checkout, R.id.emailEt, "ada@example.com");
        // Saved addresses open the address chooser, which drives the checkout's web page in a
        // WebView.
        checkout.findViewById(R.id.savedAddressBtn).performClick();
        CommonChooseAdressActivity chooser = CheckoutFlowTest.next(checkout, CommonChooseAdressActivity.class);

        // The hidden checkout page opens at its contact step and takes the pickup option.
        String page = BelritoApplication.instance.checkout.checkoutUrl();
        // Reports the page as finished at the contact step, then answers the script it evaluated
        // with null.
        shadowOf(chooser.webView).getWebViewClient().onPageFinished(chooser.webView, page + "&step=contact_information");
        shadowOf(chooser.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        chooser.pickUpSectionLayout.performClick();
        RecyclerView pickups = chooser.pickUpRecyclerView;
        assertEquals(View.VISIBLE, pickups.getVisibility());
        chooseSecond(pickups);
        chooser.nextButton.performClick();
        // Next clicks the page's continue button by loading a javascript: URL.
        assertEquals("javascript:document.querySelector('#continue_button').click()", shadowOf(chooser.webView).getLastLoadedUrl());
        // The shop's page goes on to the payment step with the pickup.
        shadowOf(chooser.webView).getWebViewClient().onPageFinished(chooser.webView, page + "&step=payment");
        // The chooser's result is handed back to the checkout, which goes on to the review.
        shadowOf(checkout).receiveResult(new Intent(checkout, CommonChooseAdressActivity.class), Activity.RESULT_OK,
                shadowOf(chooser).getResultIntent());
        idle();

        CommonCreateOrderActivity review = CheckoutFlowTest.next(checkout, CommonCreateOrderActivity.class);
        assertEquals("Harbour warehouse $0.00", review.shippingText.getText().toString());
    }

    @Test
    public void aSignedInShoppersCheckoutIsTheirsWithTheirEmail() throws Exception {
        signInFromTheMenu();
        assertTrue(BelritoApplication.instance.loggedIn);

        CommonBasketActivity basket = scarfInTheBasket();
        String checkout = BelritoApplication.instance.checkout.getId().id;
        // The signed-in customer's id is stored on the checkout in StorefrontStore's data.
        assertEquals("gid://shopify/Customer/301", StorefrontStore.get().checkouts.get(checkout).get("customerId"));
        basket.checkoutButton.performClick();
        CommonCheckoutActivity address = CheckoutFlowTest.next(basket, CommonCheckoutActivity.class);
        // The address screen starts with the customer's email filled in.
        assertEquals("ada@example.com", ((EditText) address.findViewById(R.id.emailEt)).getText().toString());
    }

    /** Signs Ada in through the menu's orders row, which asks a guest for the login. */
    private void signInFromTheMenu() {
        // Position and id 2 are the orders row, which sends a guest to the login screen.
        main.menuList.performItemClick(null, 2, 2);
        CommonLoginActivity login = CheckoutFlowTest.next(main, CommonLoginActivity.class);
        CheckoutFlowTest.type(login, R.id.emailEt, "ada@example.com");
        CheckoutFlowTest.type(login, R.id.passwordEt, "secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // Lets the backend's sign-in answer reach the app.
        idle();
    }

    /** Waits for the store's pickups to be listed and taps the second. */
    private static void chooseSecond(RecyclerView pickups) throws InterruptedException {
        // At most 300 rounds of 10 ms for the pickups to load.
        for (int i = 0; i < 300 && pickups.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measure and layout create the rows as child views so the second can be tapped.
        pickups.measure(0, 0);
        pickups.layout(0, 0, 1000, 1000);
        pickups.getChildAt(1).performClick();
    }
}
