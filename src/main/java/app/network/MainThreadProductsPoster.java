/*
 * Carries a products-by-ids response from the request's Function1 callback onto the main looper.
 * There ProductsByIdsTask handles it with the query and callback kept here, and invoke returns
 * Unit without waiting for the task.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

public final class MainThreadProductsPoster implements Function1 {
    public final BasketModels.QueryBuilder query;
    public final BooleanCallback2 callback;

    public MainThreadProductsPoster(
        BasketModels.QueryBuilder query, 
        BooleanCallback2 callback
    ) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object response) {
        BasketModels.QueryBuilder query = this.query;
        BooleanCallback2 callback = this.callback;
        // The argument must be a LoginResult; otherwise the cast throws before anything is posted.
        LoginResult loginResult = (LoginResult) response;
        new Handler(Looper.getMainLooper()).post(new ProductsByIdsTask(loginResult, query, callback));
        return Unit.INSTANCE;
    }
    
}
