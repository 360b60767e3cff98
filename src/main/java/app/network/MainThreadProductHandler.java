/*
 * Bridges the Function1 callback of a product-by-handle request to the main thread. It keeps the
 * query and BooleanCallback2 so that ProductByHandleTask can report errors against that query and
 * answer the caller.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Posts a product response to the main looper inside a ProductByHandleTask. It returns Unit at
 * once.
 */
public final class MainThreadProductHandler implements Function1 {

    public final BasketModels.QueryBuilder query;
    public final BooleanCallback2 callback;

    public MainThreadProductHandler(
        BasketModels.QueryBuilder query,
        BooleanCallback2 callback
    ) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object productResponse) {
        BasketModels.QueryBuilder query = this.query;
        BooleanCallback2 callback = this.callback;
        // The argument must be a LoginResult; otherwise the cast throws before anything is posted.
        LoginResult loginResponse = (LoginResult) productResponse;
        (new Handler(Looper.getMainLooper())).post(new ProductByHandleTask(loginResponse, query, callback));
        return Unit.INSTANCE;
    }

}
