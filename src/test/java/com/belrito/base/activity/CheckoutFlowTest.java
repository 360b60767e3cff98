/*
 * Walks the checkout from basket to order under Robolectric: the basket takes a gift card or
 * discount code, the checkout screen takes an address, the shipping-rate screen returns its choice
 * as an activity result, and the review screen submits the order. Robolectric does not launch
 * started activities, so next reads the intent the previous screen started and builds that
 * activity from it, and screen results are handed back with receiveResult. The static helpers
 * storeLoaded, storeWiped, idle, next, type and shownMessage are shared with the other basket
 * tests, which call storeLoaded after StorefrontStore.reset and storeWiped after each test.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.time.Duration;
import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model.StoreConfig;
import app.network.ProductRepository;
import graphql.GraphId;
import io.realm.Realm;
import shop.StorefrontStore;

/**
 * The basket's checkout as a shopper goes through it, against the stand-in store: a scarf paid
 * with a gift card, an address and a shipping rate or a local pickup, the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFlowTest {

    @Before
    public void aScarf() {
        StorefrontStore.reset();
        storeLoaded();
        BelritoApplication app = BelritoApplication.instance;
        app.checkout = null;
        app.clearCart();
        // The basket is saved with a single scarf line, which the basket shows as $25.00.
        LinkedHashMap<String, Integer> basket = new LinkedHashMap<>();
        basket.put("gid://shopify/ProductVariant/1031", 1);
        app.saveBasketQuantities(basket);
    }

    /**
     * The store's configuration, as the start screen leaves it before the basket can open, and
     * the shirt and the scarf kept with their variants, as the product screens keep what they show.
     */
    public static void storeLoaded() {
        Realm realm = Realm.getDefaultInstance();
        // A transaction left open by a test that failed mid-write would make beginTransaction
        // throw, so it is cancelled first.
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        realm.beginTransaction();
        // Every Realm object is deleted before exactly one Configuration and one StoreConfig are
        // written, which the tests later read back with findFirst.
        realm.deleteAll();
        realm.copyToRealm(new app.model.Configuration());
        StoreConfig settings = new StoreConfig();
        settings.domain = "shop.example";
        realm.copyToRealm(settings);
        realm.commitTransaction();
        // Fetches the shirt (product 101) and scarf (product 103) into Realm; the callbacks are
        // empty because idle below runs the main looper so their results are stored before any
        // screen opens.
        ProductRepository.fetchProduct(new GraphId("gid://shopify/Product/101"), (success, args) -> { });
        ProductRepository.fetchProduct(new GraphId("gid://shopify/Product/103"), (success, args) -> { });
        idle();
    }

    @After
    public void leaveNothing() {
        storeWiped();
    }

    /** Nothing of the store stays for the tests that come after. */
    public static void storeWiped() {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction();
        }
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    static void idle() {
        // Advances the main looper's clock by 30 seconds and runs each task due in that span, so
        // delayed posts up to that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent; if the screen started nothing it is null and
        // the class-name check throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, the new screen sees the extras the previous one put in
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The message of the dialog shown last: the app's own alert, or a plain one. */
    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The app's own alert layout is tried first; when that view is absent the platform
        // dialog's message view is read instead.
        TextView message = dialog.findViewById(R.id.alertMessageTv);
        return (message != null ? message : (TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private CommonCheckoutActivity checkoutFromBasket() {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
        assertEquals("$25.00", basket.totalText.getText().toString());
        // The gift card covers the whole $25.00, so the total below reads $0.00.
        basket.codeInput.setText("GIFT0000CARD0050");
        basket.giftCardButton.performClick();
        idle();
        assertEquals("$0.00", basket.totalText.getText().toString());
        basket.checkoutButton.performClick();
        // The checkout button is expected to start CommonCheckoutActivity, which next asserts
        // before building it.
        return next(basket, CommonCheckoutActivity.class);
    }

    /** Ada's address typed, continue, the first rate confirmed: the review that follows. */
    static CommonCreateOrderActivity addressAndRateToReview(CommonCheckoutActivity checkout) {
        type(checkout, R.id.emailEt, "ada@example.com");
        type(checkout, R.id.firstNameEt, "Ada");
        type(checkout, R.id.lastNameEt, "Lovelace");
        type(checkout, R.id.addressEt, "1 Engine Lane");
        type(checkout, R.id.cityEt, "London");
        type(checkout, R.id.countryEt, "United Kingdom");
        type(checkout, R.id.zipEt, "N1 9GU");
        checkout.findViewById(R.id.continueBtn).performClick();
        idle();

        CommonSelectShippingActivity rates = next(checkout, CommonSelectShippingActivity.class);
        RecyclerView list = rates.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs, so the list sizes to its content; the layout
        // then attaches its first row for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        rates.confirmButton.performClick();
        // The rates screen has only set its result; receiveResult delivers it to the checkout with
        // request code 500, as if the rates screen had returned.
        shadowOf(checkout).receiveResult(new Intent(checkout, CommonSelectShippingActivity.class), 500,
                shadowOf(rates).getResultIntent());
        idle();

        // Once the rate arrives, the checkout starts the review screen, which next checks and
        // builds.
        return next(checkout, CommonCreateOrderActivity.class);
    }

    @Test
    public void checksOutWithAnAddressAndAShippingRateIntoAnOrder() {
        CommonCheckoutActivity checkout = checkoutFromBasket();
        CommonCreateOrderActivity review = addressAndRateToReview(checkout);
        // The gift card already covered the scarf, so the review total is $0.00 too.
        assertEquals("$0.00", review.totalText.getText().toString());
        review.submitButton.performClick();
        idle();
        // After the order is placed its name shows in the order text, the cart is empty and the
        // checkout is null, so a later basket starts from nothing.
        assertTrue(review.orderText.getText().toString().contains(review.orderName));
        assertTrue(BelritoApplication.instance.isCartEmpty());
        assertNull(BelritoApplication.instance.checkout);
    }

    @Test
    public void anEmptyEmailShowsTheShopsMessage() {
        CommonCheckoutActivity checkout = checkoutFromBasket();
        // Only the address is typed and the email is left empty, so continuing shows the shop's
        // message and starts no next screen.
        type(checkout, R.id.addressEt, "1 Engine Lane");
        checkout.findViewById(R.id.continueBtn).performClick();
        idle();
        assertEquals("Email is invalid", shownMessage());
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void anUnknownDiscountCodeShowsTheShopsMessage() {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
        basket.codeInput.setText("NOPE");
        basket.discountButton.performClick();
        idle();
        // The message is the shop's text after the field name; the unknown code leaves the total,
        // then a valid code takes $25.00 down to $22.50.
        assertEquals("Discount code Unable to find a valid discount matching the code entered", shownMessage());
        basket.codeInput.setText("summer10");
        basket.discountButton.performClick();
        idle();
        assertEquals("$22.50", basket.totalText.getText().toString());
    }
}
