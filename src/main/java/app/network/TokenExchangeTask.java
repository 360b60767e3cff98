package app.network;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;

import app.model.Customer;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Second step of the customer login: answers the customer query sent with the new access token.
 * The customer and the token are stored (the signed-in customer's row, the "shopifyToken" and
 * "email" preferences, the logged-in flag), then the caller gets true with the token, the
 * customer and the token's expiry; a failed query gives false with the first error.
 */
public final class TokenExchangeTask implements Function1 {
    public final LoginResult loginResult;
    public final BasketModels.QueryBuilder query;
    public final ResultCallback callback;
    /** Out-slot: the customer that signed in. */
    public final BasketModels.ShopifyFieldError[] customers;
    public final String accessToken;
    public final DateTime expiresAt;

    public TokenExchangeTask(LoginResult loginResult, BasketModels.QueryBuilder query, ResultCallback callback,
                             BasketModels.ShopifyFieldError[] customers, String accessToken, DateTime expiresAt) {
        this.loginResult = loginResult;
        this.query = query;
        this.callback = callback;
        this.customers = customers;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }

    @Override
    public Object invoke(Object result) {
        LoginResult response = (LoginResult) result;
        String failure = GraphResults.failure(response);
        if (failure != null) {
            ErrorReporter.report(query, response, "Shopify", "getCustomerAccessTokenCreate", null);
            callback.onResult(false, failure);
            return Unit.INSTANCE;
        }
        BasketModels.ShopifyFieldError customer = ((LoginResult.LoginSuccess) response).response.data.getCustomer();
        if (customer == null) {
            callback.onResult(false);
            return Unit.INSTANCE;
        }
        saveCustomer(customer, accessToken, expiresAt);
        // The login's own task clears the web session, keeps the token, marks the customer signed
        // in, sends the login to the analytics integrations and answers the caller.
        new CustomerLoginTask(response, response, query, callback, customers, accessToken, expiresAt).run();
        return Unit.INSTANCE;
    }

    /** Keeps the signed-in customer as the one customer row, with the token and its expiry. */
    static void saveCustomer(BasketModels.ShopifyFieldError customer, String accessToken, DateTime expiresAt) {
        Realm realm = Realm.getDefaultInstance();
        try {
        realm.beginTransaction();
        realm.delete(Customer.class);
        Customer row = new Customer();
        String id = customer.getId().id;
        // The row's key is the number that ends the global id (gid://shopify/Customer/<n>).
        String number = id.substring(id.lastIndexOf('/') + 1);
        row.customerId = number.matches("\\d{1,9}") ? Integer.parseInt(number) : number.hashCode();
        row.setShopifyCustomerId(id);
        row.firstName = customer.getFirstName();
        row.lastName = customer.getLastName();
        row.setEmail(customer.getEmail());
        row.phone = customer.getPhone();
        row.setAccessToken(accessToken);
        row.setCreatedDate(expiresAt == null ? null : expiresAt.toDate());
        realm.copyToRealmOrUpdate(row);
        realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
        // The app's e-mail, as the checkout keeps a guest's: the chats and Klaviyo read it.
        BelritoApplication.instance.preferences.edit().putString("email", customer.getEmail()).apply();
    }
}
