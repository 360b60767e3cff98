/*
 * Drives the basket screen under Robolectric with a shirt and a scarf added before each test,
 * clicking the plus, minus and delete controls in its rows and reading the quantity and total text
 * after each main-looper idle. Set-up and teardown reuse CheckoutFlowTest's helpers to reload the
 * store's configuration and products and to wipe Realm, so each test starts from the same two
 * lines. The row helper forces a measure and layout before reading a child, because a RecyclerView
 * attaches no row views until it has been laid out.
 */
package com.belrito.base.activity;

import static com.belrito.base.activity.CheckoutFlowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.RealmHelper;
import app.model.Configuration;
import app.model.Notification;
import app.model.Session;
import io.realm.Realm;
import io.realm.RealmList;
import shop.StorefrontStore;

/**
 * The basket's lines as a shopper changes them: a shirt and a scarf, one more shirt and one less,
 * the scarf taken out; the checkout's total follows. An empty basket offers its widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketRowsTest {

    @Before
    public void aShirtAndAScarf() {
        StorefrontStore.reset();
        CheckoutFlowTest.storeLoaded();
        // The checkout is dropped and the cart emptied so the two lines added next are the only
        // ones; a checkout left by an earlier test would otherwise carry over.
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        // The shirt is added before the scarf; the tests expect it at row 0 and the scarf at row
        // 1.
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/1011", 1);
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/1031", 1);
    }

    @After
    public void leaveNothing() {
        CheckoutFlowTest.storeWiped();
    }

    @Test
    public void plusAndRemoveChangeTheLinesAndTheTotal() {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        // Lets the screen's pending main-looper work finish so the rows and total are drawn before
        // they are read.
        idle();
        RecyclerView list = basket.recyclerView;
        // $64.00 is both lines together; $103.00 after one more shirt gives a shirt of $39.00 (2 ×
        // 39 + 25 = 103), so the scarf is $25.00.
        assertEquals("$64.00", basket.totalText.getText().toString());

        // The row is looked up again after each click rather than kept, since the lines are
        // redrawn.
        row(list, 0).findViewById(R.id.plus).performClick();
        idle();
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.amount)).getText().toString());
        assertEquals("$103.00", basket.totalText.getText().toString());

        row(list, 0).findViewById(R.id.minus).performClick();
        idle();
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.amount)).getText().toString());

        // Deleting row 1 removes the scarf's variant from the app's basket map itself, not only
        // from the list, leaving the $39.00 shirt.
        row(list, 1).findViewById(R.id.delete).performClick();
        idle();
        assertFalse(BelritoApplication.instance.basketItems().containsKey("gid://shopify/ProductVariant/1031"));
        assertEquals("$39.00", basket.totalText.getText().toString());
    }

    @Test
    public void anEmptyBasketOffersGoShoppingAndTheFavouritesWidget() {
        // The set-up's lines are cleared so the basket is empty; the session with a FAVORITE
        // notification and product 101 marked favourite are what the widget assertion below
        // expects to see.
        BelritoApplication.instance.clearCart();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // findFirst relies on the single Configuration row that storeLoaded wrote; Realm only
        // allows this change inside the open transaction.
        realm.where(Configuration.class).findFirst().setSessionRecord(
                new Session(null, true, new RealmList<>(new Notification(true, "FAVORITE", null))));
        RealmHelper.findProductById(realm, "gid://shopify/Product/101").setFavouriteWithSequence(true, 1);
        realm.commitTransaction();

        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
        RecyclerView list = basket.recyclerView;
        // Two items: the empty-basket row at 0 and the favourites widget at 1.
        assertEquals(2, basket.basketAdapter.getItemCount());
        assertEquals("My favourites", ((TextView) row(list, 1).findViewById(R.id.widgetTitleTv)).getText().toString());
        row(list, 0).findViewById(R.id.noProductBtn).performClick();
        assertTrue(basket.isFinishing());
    }

    @Test
    public void aLineWhoseVariantIsNoLongerStoredTakesNoSpace() {
        // Variant 9999 was never fetched into Realm, so the basket gains a third line with no
        // stored variant; its row still exists at position 2 but is laid out with height 0.
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/9999", 1);
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
        View gone = row(basket.recyclerView, 2);
        assertEquals(0, gone.getHeight());
    }

    /** A row of the list as it shows after the last change (the lines are redrawn on each answer). */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1000 × 2000 px attaches the rows; without it getChildAt
        // returns null. The position indexes attached children, so it matches the adapter position
        // only while every row fits in 2000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }
}
