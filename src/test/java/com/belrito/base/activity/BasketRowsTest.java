package com.belrito.base.activity;

import static com.belrito.base.activity.CheckoutFlowTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.StorefrontStore;

/**
 * The basket's lines as a shopper changes them: a shirt and a scarf, one more shirt, the scarf
 * taken out; the checkout's total follows.
 */
@RunWith(RobolectricTestRunner.class)
public class BasketRowsTest {

    @Before
    public void aShirtAndAScarf() {
        StorefrontStore.reset();
        CheckoutFlowTest.storeLoaded();
        BelritoApplication.instance.checkout = null;
        BelritoApplication.instance.clearCart();
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/1011", 1);
        BelritoApplication.instance.addVariantId("gid://shopify/ProductVariant/1031", 1);
    }

    @Test
    public void plusAndRemoveChangeTheLinesAndTheTotal() {
        CommonBasketActivity basket = Robolectric.buildActivity(CommonBasketActivity.class).setup().get();
        idle();
        RecyclerView list = basket.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("$64.00", basket.totalText.getText().toString());

        list.getChildAt(0).findViewById(R.id.plus).performClick();
        idle();
        assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        assertEquals("$103.00", basket.totalText.getText().toString());

        list.getChildAt(1).findViewById(R.id.delete).performClick();
        idle();
        assertFalse(BelritoApplication.instance.basketItems().containsKey("gid://shopify/ProductVariant/1031"));
        assertEquals("$78.00", basket.totalText.getText().toString());
    }
}
