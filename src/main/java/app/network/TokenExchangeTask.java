package app.network;

import org.joda.time.DateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Second step of the customer login: the answer to the customer query sent with the new access
 * token goes to {@link CustomerLoginTask}, which stores the customer and the token (the query
 * answers on the main thread, so the task runs at once).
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
        new CustomerLoginTask((LoginResult) result, loginResult, query, callback, customers, accessToken, expiresAt).run();
        return Unit.INSTANCE;
    }
}
