package graph;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;
import shop.LoginResult;
import shop.StorefrontExecutor;
import shop.StorefrontStore;
import storeapi.RetryPolicy;

/**
 * Stand-in for the Storefront SDK's call (GraphCall): runs one operation against the store and
 * hands the {@link LoginResult} to the callback on the given handler's thread, or the main thread.
 * A cancelled call answers nothing.
 */
public final class QueryCall {
    public final String text;
    private volatile boolean canceled;

    public QueryCall(String text) {
        this.text = text;
    }

    public void enqueue(Function1 callback) {
        enqueueWithHandler(null, callback);
    }

    public void enqueueWithHandler(Handler handler, Function1 callback) {
        executeWithRetry(handler, null, callback);
    }

    /** Runs the call again while retry.shouldRetry answers true, up to retry.maxCount runs. */
    public void executeWithRetry(Handler handler, RetryPolicy retry, Function1 callback) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(new Attempt(target, retry, callback, 1, retry == null ? 0 : retry.delayMs));
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Runs the operation now, on this thread. */
    public LoginResult execute() {
        try {
            return new LoginResult.LoginSuccess(StorefrontExecutor.execute(StorefrontStore.get(), text));
        } catch (RuntimeException e) {
            return new LoginResult.LoginFailure(e);
        }
    }

    private final class Attempt implements Runnable {
        final Handler handler;
        final RetryPolicy retry;
        final Function1 callback;
        final int count;
        final long delay;

        Attempt(Handler handler, RetryPolicy retry, Function1 callback, int count, long delay) {
            this.handler = handler;
            this.retry = retry;
            this.callback = callback;
            this.count = count;
            this.delay = delay;
        }

        @Override
        public void run() {
            if (canceled) {
                return;
            }
            LoginResult result = execute();
            if (retry != null && count < retry.maxCount && Boolean.TRUE.equals(retry.shouldRetry.invoke(result))) {
                handler.postDelayed(new Attempt(handler, retry, callback, count + 1, (long) (delay * retry.backoff)), delay);
                return;
            }
            callback.invoke(result);
        }
    }
}
