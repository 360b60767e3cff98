package app.network;

import analytics.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Updates the stored customer info from the response. Every path returns Unit, so the caller gets
 * no signal of failure.
 */
public final class CustomerInfoHandler implements Function1 {
    public final ba.o_2.fa query;

    public CustomerInfoHandler(ba.o_2.fa query) {
        this.query = query;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        ba.o_2.fa query = this.query;
        ba.b_2 result = (ba.b_2) arg;
        // The customer info is updated only when the result is a b_3 with data and o() is
        // non-null. Otherwise it is only logged.
        if(result instanceof ba.b_2.b_3 && ((ba.b_2.b_3) result).a.b != null && ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).o() != null) {
            ba.o_2.q3_2 customer = ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).o();
            AppUtils.updateCustomerInfo(customer.getId().a, customer.o(), customer.p(), customer.n(), customer.q());
            return Unit.INSTANCE;
        }
        AnalyticsLogger.logError(query, result, "Shopify", "getAndUpdateCustomerInfo", null);
        return Unit.INSTANCE;
    }
}
