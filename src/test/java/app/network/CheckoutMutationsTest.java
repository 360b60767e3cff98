/*
 * Exercises checkout mutations built by the app's writer classes and sent through the same client
 * path as the customer tests, with the in-memory StorefrontStore answering them. Before each test
 * the store is reset, and a checkout holding one scarf is created and saved on the application, so
 * every test starts from the same saved checkout. Mutations go through the mutate helper from
 * CustomerMutationsTest. CheckoutApi calls report through callbacks that Answer records, and
 * amount reads a money string out of a checkout field.
 */
package app.network;

import static app.network.CustomerMutationsTest.mutate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrito.BelritoApplication;

import graphql.GraphId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import queries.CheckoutInputQuery;
import shop.BasketModels;
import shop.StorefrontStore;
import storetypes.IdListConverter;

/** Checkout mutations written and answered by the app's own classes, against the store. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutMutationsTest {
    /**
     * Variant ids used as line items; the refusal test shows the store will not sell more than
     * five of SHIRT_S.
     */
    static final GraphId SHIRT_S = new GraphId("gid://shopify/ProductVariant/1011");
    static final GraphId SCARF = new GraphId("gid://shopify/ProductVariant/1031");

    /** Records what a ResultCallback was told. */
    public static final class Answer implements ResultCallback {
        /**
         * Boxed, so a callback that never fired leaves null and unboxing it in an assertion throws
         * instead of passing.
         */
        Boolean success;
        Object[] args;

        @Override
        public void onResult(boolean success, Object... args) {
            this.success = success;
            this.args = args;
        }
    }

    @Before
    public void checkoutWithAScarf() {
        // Reset first so nothing an earlier test wrote to the store carries over into this one.
        StorefrontStore.reset();
        BasketModels.CheckoutInput input = new BasketModels.CheckoutInput();
        // The line items go in through IdListConverter.fromValue, as the other input fields in
        // these tests do; one scarf is the starting line.
        input.lineItems = IdListConverter.fromValue(Collections.singletonList(new BasketModels.LineItemInput(1, SCARF)));
        // The created checkout is saved on the application, and later assertions read it back
        // through BelritoApplication.instance.checkout.
        BelritoApplication.instance.saveCheckout(mutate(new CheckoutInputQuery(input)).getCheckout());
    }

    static String amount(BasketModels.JsonObjectNode checkout, String field) {
        // Money fields are objects whose amount is a string, so comparisons are on text such as
        // "103.00", not on numbers.
        return (String) ((BasketModels.JsonObjectNode) checkout.get(field)).get("amount");
    }


    @Test
    public void replacesTheLinesAndAppendsAGiftCard() {
        // With 0 as its second argument the writer is given line items; with 1, as used below, it
        // is given gift card codes.
        ArrayList<BasketModels.LineItemInput> lines = new ArrayList<>(Arrays.asList(
                new BasketModels.LineItemInput(2, SHIRT_S), new BasketModels.LineItemInput(1, SCARF)));
        BasketModels.CheckoutData replaced = mutate(new CheckoutMutationWriter(lines, 0));
        assertTrue(replaced.userErrors().isEmpty());
        // Two shirts and one scarf replace the single scarf line, and the subtotal comes to
        // 103.00.
        assertEquals("103.00", amount(replaced.getCheckout(), "subtotalPriceV2"));

        BasketModels.CheckoutData withCard = mutate(new CheckoutMutationWriter(
                new ArrayList<>(Collections.singletonList("GIFT0000CARD0050")), 1));
        // The card takes 50.00 off what is due: 103.00 minus 50.00 leaves 53.00.
        assertEquals("53.00", amount(withCard.getCheckout(), "paymentDueV2"));
        assertEquals("0050", withCard.getCheckout().getAppliedGiftCards().get(0).getLastCharacters());

        // A second card that the store refuses comes back as a user error in the payload, not as a
        // failed call, since mutate fails on top-level errors only.
        BasketModels.CheckoutData spent = mutate(new CheckoutMutationWriter(
                new ArrayList<>(Collections.singletonList("EMPTY000CARD0000")), 1));
        assertEquals("Gift card code is invalid", spent.userErrors().get(0).getMessage());
    }

    @Test
    public void tooManyOfAVariantIsRefused() {
        BasketModels.CheckoutData answer = mutate(new CheckoutMutationWriter(
                new ArrayList<>(Collections.singletonList(new BasketModels.LineItemInput(6, SHIRT_S))), 0));
        // Six asked against five in stock; the message carries the remaining count.
        assertEquals("Not enough items available. Only 5 left.", answer.userErrors().get(0).getMessage());
    }

    @Test
    public void appliesAKnownDiscountCodeOnly() {
        Answer unknown = CheckoutApiTest.call(a -> CheckoutApi.applyDiscount("NOPE", a));
        Answer known = CheckoutApiTest.call(a -> CheckoutApi.applyDiscount("summer10", a));

        assertFalse(unknown.success);
        // The failure message reaches the callback as its first argument, with "Discount code" in
        // front of the store's text.
        assertEquals("Discount code Unable to find a valid discount matching the code entered", unknown.args[0]);
        assertTrue(known.success);
        // The discount lands on the checkout saved on the application, so the subtotal is read
        // from there rather than from the callback.
        assertEquals("22.50", amount(BelritoApplication.instance.checkout, "subtotalPriceV2"));
    }

    @Test
    public void writesTheNoteAndEveryAttribute() {
        BasketModels.AttributesInput input = new BasketModels.AttributesInput();
        input.note = IdListConverter.fromValue("Leave at the door");
        input.customAttributes = IdListConverter.fromValue(Arrays.asList(
                new BasketModels.AttributeInput("gift", "yes"), new BasketModels.AttributeInput("wrap", "red")));

        // The note and both attributes go out in a single mutation.
        BasketModels.CheckoutData answer = mutate(new CheckoutAttributesMutation(input));

        assertTrue(answer.userErrors().isEmpty());
        assertEquals("Leave at the door", answer.getCheckout().get("note"));
        Answer read = CheckoutApiTest.call(a -> CheckoutApi.updateAttributes(BelritoApplication.instance.checkout.getId().id, "wrap", a));
        // The callback from CheckoutApi.updateAttributes gets a list of two attributes, so the
        // mutation above kept gift as well as wrap.
        assertEquals(2, ((List<?>) read.args[0]).size());
    }

    @Test
    public void setsACompleteShippingAddressOnly() {
        BasketModels.ShippingInput address = new BasketModels.ShippingInput().setFirstName("Ada").setLastName("Lovelace")
                .setAddress1("1 Engine Lane").setCity("London").setCountry("United Kingdom").setZip("N1 9GU");
        // The same query builder is used for the full address and for one that has only a city.
        Answer answer = CheckoutApiTest.call(a -> CheckoutApi.executeQuery(CheckoutApi.createCheckoutQuery(address), a));
        Answer incomplete = CheckoutApiTest.call(a -> CheckoutApi.executeQuery(
                CheckoutApi.createCheckoutQuery(new BasketModels.ShippingInput().setCity("London")), a));

        assertTrue(answer.success);
        // On success the callback gets the checkout's URL, and the saved checkout now carries the
        // address.
        assertEquals(BelritoApplication.instance.checkout.checkoutUrl(), answer.args[0]);
        assertEquals("London", BelritoApplication.instance.checkout.shippingAddress().getCity());
        assertFalse(incomplete.success);
        // The address with only a city is refused with this message as the first callback
        // argument.
        assertEquals("Address is incomplete", incomplete.args[0]);
    }
}
