/*
 * Drives CheckoutApi the way the screens do, against StorefrontStore, which is reset before each
 * test. Setup stores the country GB, an app settings row and a basket with one variant. call runs
 * an operation with an Answer and idles the main looper, so the callback has fired before it
 * returns. signedInCheckout creates the checkout from the basket, logs in and, only if the login
 * succeeds, attaches the customer; the payment test then adds an address, picks the first shipping
 * rate, pays and reads back the order.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import analytics.RealmHelper;
import app.network.CheckoutMutationsTest.Answer;
import com.belrito.BelritoApplication;
import io.realm.Realm;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shop.BasketModels;
import shop.StorefrontStore;

/** CheckoutApi's checkout and sign-in operations, as the screens call them, against the store. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutApiTest {
    /**
     * The application singleton keeps the basket, the checkout and the preferences between tests,
     * so wipe clears the cart and the checkout after each one.
     */
    private final BelritoApplication app = BelritoApplication.instance;

    @Before
    public void aScarfInTheBasket() {
        StorefrontStore.reset();
        app.preferences.edit().putString("countryCode", "GB").apply();
        // The app's settings, as the start screen stores them (the login's analytics read them).
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        model.AppSettings settings = new model.AppSettings();
        settings.id = "app";
        realm.copyToRealmOrUpdate(settings);
        realm.commitTransaction();
        LinkedHashMap<String, Integer> basket = new LinkedHashMap<>();
        basket.put("gid://shopify/ProductVariant/1031", 1);
        // One unit of variant 1031; the checkout later shows a line subtotal of 25.00 for it.
        app.saveBasketQuantities(basket);
    }

    @After
    public void wipe() {
        app.clearCart();
        app.checkout = null;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Results are delivered on the main looper, so idling it fills the answer before call returns.
     */
    static Answer call(Consumer<ResultCallback> operation) {
        Answer answer = new Answer();
        operation.accept(answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /** The basket's checkout, taken over by the signed-in customer; returns the login's answer. */
    static Answer signedInCheckout(String password) {
        // updateLineItems runs first so the checkout holds the basket before the login and the
        // later steps change it.
        call(CheckoutApi::updateLineItems);
        Answer login = call(a -> CheckoutApi.submitMutation("ada@example.com", password, a));
        if (login.success) {
            // The customer is attached only when the login succeeded.
            call(CheckoutApi::associateCustomer);
        }
        return login;
    }

    @Test
    public void signingInTakesTheBasketsCheckoutOverWithTheCustomersEmail() {
        // The wrong password fails the login, which skips the association; the second run with the
        // right password then succeeds.
        assertFalse(signedInCheckout("wrong").success);
        Answer login = signedInCheckout("secret1");

        assertTrue(login.success);
        // The login's first answer argument equals the access token stored for the user in the
        // Realm.
        assertEquals(login.args[0], RealmHelper.findUser(Realm.getDefaultInstance()).customerAccessToken());
        // The checkout is read again by its id to see the email taken over from the customer.
        Answer read = call(a -> CheckoutApi.fetchCheckoutByToken(app.checkout.getId().id, a));
        BasketModels.BasketInfo checkout = (BasketModels.BasketInfo) read.args[0];
        assertEquals("ada@example.com", checkout.get("email"));
        assertEquals("25.00", checkout.getLineItemsSubtotalPrice().getAmount());
    }

    @Test
    public void aCheckoutWithAnAddressAndARateIsPaidIntoAnOrder() {
        signedInCheckout("secret1");
        BasketModels.ShippingInput address = new BasketModels.ShippingInput().setFirstName("Ada").setLastName("Lovelace")
                .setAddress1("1 Engine Lane").setCity("London").setCountry("United Kingdom").setZip("N1 9GU");
        // The address is sent as a checkout query, which must succeed before shipping rates are
        // asked for.
        assertTrue(call(a -> CheckoutApi.executeQuery(CheckoutApi.createCheckoutQuery(address), a)).success);
        Answer rates = call(a -> CheckoutApi.queryWithRetry(RuntimeEnvironment.getApplication(), a));
        // The handle of the first shipping rate offered, which sendQuery then sets on the
        // checkout.
        String handle = (String) ((BasketModels.JsonObjectNode) ((List<?>) rates.args[0]).get(0)).get("handle");
        assertTrue(call(a -> CheckoutApi.sendQuery(handle, a)).success);
        // Before payment the checkout has no order, so fetching one fails.
        assertFalse(call(a -> CheckoutApi.fetchOrder(app.checkout.getId(), a)).success);

        BasketModels.CompletionInput payment = new BasketModels.CompletionInput();
        // The amount paid is the checkout's current payment due, which is 30.00 here against the
        // 25.00 line subtotal.
        payment.amount = app.checkout.getPaymentDue().getAmount();
        payment.currencyCode = "USD";
        payment.idempotencyKey = "order-1";
        payment.paymentData = "tok_visa";
        assertTrue(call(a -> CheckoutApi.completeCheckout(payment, a)).success);

        Answer order = call(a -> CheckoutApi.fetchOrder(app.checkout.getId(), a));
        assertTrue(order.success);
        assertEquals("30.00", payment.amount);
        // Once payment completes, the order is found and carries the name "#1002".
        assertEquals("#1002", ((BasketModels.JsonObjectNode) order.args[0]).get("name"));
    }
}
