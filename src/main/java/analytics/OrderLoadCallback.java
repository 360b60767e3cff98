/*
 * Function1 called with a LoginResult after an order step. It records the order for EventTracker
 * when possible and calls refreshCart on the owner in every path.
 */
package analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import shop.BasketModels;
import shop.LoginResult;

/** Tracks the placed order from the result, then refreshes the cart. */
public final class OrderLoadCallback implements Function1 {
    public final WebCheckoutWebViewClient owner;

    public OrderLoadCallback(WebCheckoutWebViewClient owner) { this.owner = owner; }

    @Override
    public final Object invoke(Object p0) {
        WebCheckoutWebViewClient outer = owner;
        LoginResult result = (LoginResult) p0;
        // Only LoginSuccess can carry an order. Any other result is tracked as a null order.
        if (result instanceof LoginResult.LoginSuccess) {
            LoginResult.LoginSuccess responseData = (LoginResult.LoginSuccess) result;
            LoginResult.Response orderState = responseData.response;
            // A response with errors skips tracking but still refreshes the cart.
            if (!orderState.hasErrors) {
                BasketModels.JsonObjectNode link = orderState.data;
                // Both data and its query() result must be non-null before the "order" entry is
                // read.
                if (link != null && ((BasketModels.JsonObjectNode) responseData.response.data).query() != null) {
                    // The "order" value is cast to OrderLine. A different stored type would throw
                    // before refreshCart runs.
                    BasketModels.OrderLine order = (BasketModels.OrderLine) ((BasketModels.BasketInfo) ((BasketModels.JsonObjectNode) responseData.response.data).query()).get("order");
                    EventTracker.getInstance().trackOrderPlaced(order);
                }
            }
            outer.refreshCart();
            return Unit.INSTANCE;
        }
        // Tracking is still called here, with a null order.
        EventTracker.getInstance().trackOrderPlaced((BasketModels.OrderLine) null);
        outer.refreshCart();
        return Unit.INSTANCE;
    }
}
