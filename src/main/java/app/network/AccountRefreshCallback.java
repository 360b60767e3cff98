package app.network;

import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Says whether the shipping-rate poll must ask again: while the call succeeded but the checkout's
 * rates are not ready yet (the address was only just set).
 */
public final class AccountRefreshCallback implements Function1 {
    public final ResultCallback callback;

    public AccountRefreshCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object result) {
        if (GraphResults.failure((LoginResult) result) != null) {
            return Boolean.FALSE;
        }
        BasketModels.JsonObjectNode node = GraphResults.data((LoginResult) result).query();
        if (!(node instanceof BasketModels.BasketInfo)) {
            return Boolean.FALSE;
        }
        BasketModels.ShippingRates rates = ((BasketModels.BasketInfo) node).shippingRates();
        return rates == null || !Boolean.TRUE.equals(rates.ready());
    }
}
