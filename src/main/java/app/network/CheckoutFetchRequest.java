package app.network;

/**
 * Answer of making a new checkout from the basket for a customer who just signed in: the new
 * checkout goes to the callback; when it can't be made, the customer's stored checkout is read by
 * its id instead.
 */
public final class CheckoutFetchRequest implements ResultCallback {
    public final String checkoutId;
    public final ResultCallback callback;

    public CheckoutFetchRequest(String checkoutId, ResultCallback callback) {
        this.checkoutId = checkoutId;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (success) {
            callback.onResult(true, args);
        } else {
            CheckoutApi.fetchCheckoutById(checkoutId, callback);
        }
    }
}
