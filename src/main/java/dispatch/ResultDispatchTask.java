package dispatch;

import app.network.ResultCallback;
import shop.LoginResult;

/**
 * Tells a listener on the UI thread that a Storefront answer came back with errors (kind 3):
 * false with the first error's message.
 */
public final class ResultDispatchTask implements Runnable {
    public final ResultCallback listener;
    public final LoginResult result;
    public final int kind;

    public ResultDispatchTask(ResultCallback listener, LoginResult result, int kind) {
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onResult(false, ((LoginResult.LoginSuccess) result).response.errors.get(0).message);
    }
}
