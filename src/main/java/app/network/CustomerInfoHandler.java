/*
 * Receives the result of a customer query as a Kotlin Function1 and passes the customer's id,
 * first name, last name, email and phone to AppUtils.updateCustomerInfo. Any other result is
 * reported under "getAndUpdateCustomerInfo".
 */
package app.network;

import analytics.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class CustomerInfoHandler implements Function1 {
    public final BasketModels.QueryBuilder query;

    public CustomerInfoHandler(BasketModels.QueryBuilder query) {
        this.query = query;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        BasketModels.QueryBuilder query = this.query;
        LoginResult result = (LoginResult) arg;
        // The customer info is updated only when the result is a success with data and a customer
        // non-null. Otherwise it is only logged.
        if(result instanceof LoginResult.LoginSuccess && ((LoginResult.LoginSuccess) result).response.data != null && ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getCustomer() != null) {
            BasketModels.ShopifyFieldError customer = ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getCustomer();
            AppUtils.updateCustomerInfo(customer.getId().id, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
            // Unit.INSTANCE is returned on both paths because the Kotlin function type expects a
            // Unit result.
            return Unit.INSTANCE;
        }
        ErrorReporter.report(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
        return Unit.INSTANCE;
    }
}
