/*
 * Runs customer mutations written by the app's writer classes through the application's GraphQL
 * client, against a StorefrontStore reset before each test. answer enqueues a call, drains the
 * main looper and unwraps the payload, failing on any top-level GraphQL error. mutate first wraps
 * a mutation definition into a payload, and CheckoutMutationsTest reuses it. login returns an
 * access token or null, and firstError reads the first user error under a given key. The tests
 * cover the default address, password recovery, refreshing the saved customer and token renewal.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import graph.QueryCall;
import graphql.GraphId;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import requests.EmailBuilder;
import shop.BasketModels;
import shop.LoginResult;
import shop.StorefrontStore;
import app.model.Customer;
import io.realm.Realm;
import queries.AccessTokenInput;

/** Customer mutations written by the app's own writers, run by the client against the store. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMutationsTest {

    @Before
    public void freshStore() {
        StorefrontStore.reset();
    }

    static BasketModels.CheckoutData answer(QueryCall call) {
        // A one-element array, because the lambda can only write into an effectively final local.
        LoginResult[] result = new LoginResult[1];
        call.enqueue(r -> {
            result[0] = (LoginResult) r;
            // null satisfies the callback's non-void return type.
            return null;
        });
        // Runs the queued callback; without this result[0] stays null and reading its response
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails the test with a ClassCastException if the call ended in a LoginFailure.
        LoginResult.Response response = ((LoginResult.LoginSuccess) result[0]).response;
        // Only top-level errors fail here; user errors inside the payload are left for the tests
        // to check.
        assertTrue(response.errors.toString(), response.errors.isEmpty());
        return ((BasketModels.CustomerAccessTokenResult) response.data).payload();
    }

    static BasketModels.CheckoutData mutate(BasketModels.GraphQLMutation definition) {
        return answer(BelritoApplication.instance.graphClient()
                .mutate(BasketModels.createPayload(Collections.emptyList(), definition)));
    }

    static String login(String email, String password) {
        BasketModels.JsonObjectNode payload = mutate(new EmailBuilder(new BasketModels.EmailInput(email, password)));
        BasketModels.CustomerAccessToken token = (BasketModels.CustomerAccessToken) payload.get("customerAccessToken");
        // A wrong password yields no token object, so this returns null rather than throwing.
        return token == null ? null : token.getAccessToken();
    }

    @SuppressWarnings("unchecked")
    static String firstError(BasketModels.JsonObjectNode payload, String key) {
        List<BasketModels.UserError> errors = (List<BasketModels.UserError>) payload.get(key);
        // Returns null for an empty list, so assertNull on the result means there was no user
        // error.
        return errors.isEmpty() ? null : errors.get(0).getMessage();
    }

    @Test
    public void setsTheDefaultAddressOfTheLoggedInCustomer() {
        String token = login("ada@example.com", "secret1");
        // 402 belongs to the customer but is not the default; the next test shows that 401 is.
        GraphId london = new GraphId("gid://shopify/MailingAddress/402");

        BasketModels.JsonObjectNode payload = mutate(new CustomerDefaultAddressMutation(token, london));

        assertNull(firstError(payload, "customerUserErrors"));
        BasketModels.ShopifyFieldError customer = (BasketModels.ShopifyFieldError) payload.get("customer");
        assertEquals(london, customer.getDefaultAddress().getId());
        assertEquals("London", customer.getDefaultAddress().getCity());
        // countryCodeV2 is read by field name through get.
        assertEquals("GB", customer.getDefaultAddress().get("countryCodeV2"));
    }

    @Test
    public void refusesAnAddressOfNoOneAndAWrongPassword() {
        assertNull(login("ada@example.com", "wrong"));
        String token = login("ada@example.com", "secret1");

        BasketModels.JsonObjectNode payload = mutate(
                new CustomerDefaultAddressMutation(token, new GraphId("gid://shopify/MailingAddress/999")));

        // An address id that no customer owns is refused, and the default stays at 401.
        assertEquals("Address does not exist", firstError(payload, "customerUserErrors"));
        assertEquals("gid://shopify/MailingAddress/401",
                ((BasketModels.ShopifyFieldError) payload.get("customer")).getDefaultAddress().getId().id);
    }

    @Test
    public void recoversOnlyAKnownEmail() {
        assertNull(firstError(mutate(new CustomerRecoverMutation("ada@example.com")), "customerUserErrors"));
        assertEquals("Could not find customer",
                firstError(mutate(new CustomerRecoverMutation("nobody@example.com")), "customerUserErrors"));
    }

    @Test
    public void theStoredCustomerTakesTheShopsCurrentDetails() {
        String token = login("ada@example.com", "secret1");
        // A customer built by hand, as a sign-in would leave it, with no phone, then saved
        // together with the token.
        BasketModels.ShopifyFieldError signedIn = new BasketModels.ShopifyFieldError();
        signedIn.fields.put("id", new GraphId("gid://shopify/Customer/301"));
        signedIn.fields.put("firstName", "Ada");
        signedIn.fields.put("lastName", "Lovelace");
        signedIn.fields.put("email", "ada@example.com");
        signedIn.fields.put("phone", null);
        TokenExchangeTask.saveCustomer(signedIn, token, null);
        // The store's record changes after the save, so the values the refresh writes must come
        // from the shop, not from the saved record.
        StorefrontStore.get().node("gid://shopify/Customer/301").put("lastName", "King");

        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(), new AccessTokenInput(token));
        // CustomerInfoHandler takes the answer and writes it into Realm; the looper idle below
        // lets it run.
        BelritoApplication.instance.graphClient().query(query).enqueue(new CustomerInfoHandler(query));
        shadowOf(Looper.getMainLooper()).idle();

        Customer stored = Realm.getDefaultInstance().where(Customer.class).findFirst();
        assertEquals("King", stored.lastName);
        // The phone was null when saved; this value comes from the store's record.
        assertEquals("+15550100", stored.phone);
        // The access token survives the refresh unchanged.
        assertEquals(token, stored.getAccessToken());
    }

    @Test
    public void aRenewedTokenReplacesTheOldOne() {
        String token = login("ada@example.com", "secret1");
        BasketModels.JsonObjectNode renewed = answer(BelritoApplication.instance.graphClient()
                .mutate(CheckoutApi.buildQueryById(new GraphId(token), null)));
        String newToken = ((BasketModels.CustomerAccessToken) renewed.get("customerAccessToken")).getAccessToken();
        BasketModels.JsonObjectNode again = answer(BelritoApplication.instance.graphClient()
                .mutate(CheckoutApi.buildQueryById(new GraphId(token), null)));

        assertNull(firstError(renewed, "userErrors"));
        // Renewal retires the old token, so its second use is refused while the new one still
        // works for an address change.
        assertEquals("access token does not exist", firstError(again, "userErrors"));
        assertNull(firstError(mutate(new CustomerDefaultAddressMutation(newToken, new GraphId("gid://shopify/MailingAddress/402"))), "customerUserErrors"));
    }
}
