package app.task;

import app.network.ResultCallback;
import shop.LoginResult;

/**
 * Hands a Storefront answer to its listener on the UI thread (kind 2: a search answer): true with
 * the GraphQL response, whose data the listener reads.
 */
public final class ResultTask implements Runnable {
    public final ResultCallback listener;
    public final LoginResult result;
    public final int kind;

    public ResultTask(ResultCallback listener, LoginResult result, int kind) {
        this.listener = listener;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.onResult(true, ((LoginResult.LoginSuccess) result).response);
    }
}
