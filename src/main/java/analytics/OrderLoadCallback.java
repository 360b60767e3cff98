package analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.graph.OrderLink;
import shop.BasketModels;
import shop.LoginResult;
import app.shop.OrderState;

/** Tracks the placed order from the result, then refreshes the cart. */
public final class OrderLoadCallback implements Function1 {
    public final CheckoutWebViewClient2 owner;

    public OrderLoadCallback(CheckoutWebViewClient2 owner) { this.owner = owner; }

    @Override
    public final Object invoke(Object p0) {
        CheckoutWebViewClient2 outer = owner;
        // p0 must be a LoginResult, or the cast throws.
        LoginResult result = (LoginResult) p0;
        if (result instanceof LoginResult.LoginSuccess) {
            LoginResult.LoginSuccess responseData = (LoginResult.LoginSuccess) result;
            OrderState orderState = responseData.state;
            // A pending order is not tracked. A placed order is tracked only when its link holds
            // an object with an "order" node.
            if (!orderState.pending) {
                OrderLink link = orderState.link;
                if (link != null && ((BasketModels.JsonObjectNode) responseData.state.link).getObject() != null) {
                    BasketModels.OrderLine order = (BasketModels.OrderLine) ((BasketModels.BasketInfo) ((BasketModels.JsonObjectNode) responseData.state.link).getObject()).getNode("order");
                    EventTracker.getInstance().trackOrderPlaced(order);
                }
            }
            // The cart is refreshed on every path, tracked or not.
            outer.refreshCart();
            return Unit.INSTANCE;
        }
        // Any result other than success is tracked with a null order.
        EventTracker.getInstance().trackOrderPlaced((BasketModels.OrderLine) null);
        outer.refreshCart();
        return Unit.INSTANCE;
    }
}
