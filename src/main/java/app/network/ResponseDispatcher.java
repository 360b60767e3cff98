/*
 * Forwards a checkout result to the main thread: invoke wraps the LoginResult, the listener and
 * the checkout payload in a LoginRunnable and posts it to the main looper, so the listener is
 * answered there instead of on the calling thread.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.handlers.LoginRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Posts the result to the main thread via a {@link LoginRunnable}.
 */
public final class ResponseDispatcher implements Function1 {
    public final ResultCallback listener;
    public final BasketModels.CustomerPayload checkoutClient;

    @Override
    public final Object invoke(Object p0) {
        ResultCallback listener = this.listener;
        BasketModels.CustomerPayload checkoutClient = this.checkoutClient;
        // The result is cast without a check, and all handling of it is left to LoginRunnable.
        new Handler(Looper.getMainLooper()).post(new LoginRunnable((LoginResult) p0, listener, checkoutClient, 1));
        return Unit.INSTANCE;
    }

    public ResponseDispatcher(ResultCallback listener, BasketModels.CustomerPayload checkoutClient) {
        this.listener = listener;
        this.checkoutClient = checkoutClient;
    }
}
