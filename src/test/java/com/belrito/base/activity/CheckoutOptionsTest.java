/*
 * Opens a basket holding one shirt before each test and checks three paths beside the usual
 * checkout: the payment sheet shown when the store's settings list payment options, a signed-in
 * customer filling the checkout address from the address chooser, and the order-note screen
 * writing into the app's checkout map. Set-up reuses CheckoutFlowTest's store reset and load, and
 * teardown deletes everything in Realm. Screens started by another are built by hand from the
 * intent Robolectric captured, and their results are handed back with receiveResult.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CheckoutFlowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.LinkedHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.Customer;
import app.model.StoreConfig;
import io.realm.Realm;
import io.realm.RealmList;
import shop.StorefrontStore;

/**
 * The payment choice over the basket, a signed-in customer's saved address or pickup in the
 * checkout, and the order note.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOptionsTest {

    /**
     * Built in set-up after the basket is saved and the looper idled, so each test starts from a
     * loaded basket screen.
     */
    private CommonBasketActivity basket;

    @Before
    public void aShirtInTheBasket() {
        StorefrontStore.reset();
        CheckoutFlowTest.storeLoaded();
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        LinkedHashMap<String, Integer> lines = new LinkedHashMap<>();
        lines.put("gid://shopify/ProductVariant/1011", 1);
        BelritoApplication.instance.saveBasketQuantities(lines);
        basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
    }

    @After
    public void noSettings() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void withPaymentOptionsTheShopperPaysOnTheWebPage() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // With a non-empty paymentOptions list the checkout button opens the payment sheet; the
        // signed-in test below, without options, goes straight to the checkout screen instead.
        realm.where(StoreConfig.class).findFirst().paymentOptions = new RealmList<>("card", "web");
        realm.commitTransaction();

        basket.checkoutButton.performClick();
        // The sheet is shown through a fragment transaction; running pending transactions makes it
        // findable by its tag "sad" at once.
        basket.getSupportFragmentManager().executePendingTransactions();
        DialogFragment sheet = (DialogFragment) basket.getSupportFragmentManager().findFragmentByTag("sad");
        sheet.getView().findViewById(R.id.payOnWebBtn).performClick();

        // Paying on the web page starts CommonWebCheckoutActivity from the basket.
        Intent next = shadowOf(basket).getNextStartedActivity();
        assertEquals(CommonWebCheckoutActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Ada is signed in, as the login leaves her. */
    private static void adaSignedIn() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Customer customer = new Customer();
        // The token is issued by StorefrontStore for the customer with Ada's email; a Realm
        // Customer holding it is what these tests treat as signed in.
        customer.setAccessToken((String) StorefrontStore.get()
                .issueToken(StorefrontStore.get().customerByEmail("ada@example.com")).get("accessToken"));
        realm.copyToRealm(customer);
        realm.commitTransaction();
    }

    @Test
    public void aSignedInCustomerTakesASavedAddress() {
        adaSignedIn();
        basket.checkoutButton.performClick();
        CommonCheckoutActivity checkout = CheckoutFlowTest.next(basket, CommonCheckoutActivity.class);

        checkout.findViewById(R.id.savedAddressBtn).performClick();
        CommonChooseAdressActivity chooser = CheckoutFlowTest.next(checkout, CommonChooseAdressActivity.class);
        idle();
        RecyclerView list = chooser.addressRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Index 1 picks the second attached address row, which the assertions below expect to be 1
        // Engine Lane in London.
        list.getChildAt(1).performClick();
        chooser.nextButton.performClick();
        // RESULT_OK with the chooser's result intent makes the checkout copy that address into its
        // fields, read back below.
        shadowOf(checkout).receiveResult(new Intent(checkout, CommonChooseAdressActivity.class), Activity.RESULT_OK,
                shadowOf(chooser).getResultIntent());

        assertEquals("1 Engine Lane", ((EditText) checkout.findViewById(R.id.addressEt)).getText().toString());
        assertEquals("London", ((EditText) checkout.findViewById(R.id.cityEt)).getText().toString());
    }

    @Test
    public void theOrderNoteIsKeptOnTheCheckout() {
        // The note screen is built directly, with no basket flow; set-up left the checkout null,
        // so after saving and idling a checkout map exists that holds the note.
        CommonOrderNoteActivity note = Robolectric.buildActivity(CommonOrderNoteActivity.class).setup().get();
        note.noteEditText.setText("Leave it with the neighbour");
        note.saveButton.performClick();
        idle();
        assertEquals("Leave it with the neighbour", BelritoApplication.instance.checkout.get("note"));
        // Saving also finishes the note screen.
        assertTrue(note.isFinishing());
    }
}
