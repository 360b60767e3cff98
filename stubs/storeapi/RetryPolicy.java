package storeapi;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the Storefront SDK's retry handler: a call is run again while shouldRetry says so
 * for its result, at most maxCount times, waiting delayMs and then backoff times longer each time.
 */
public final class RetryPolicy {
    public final int maxCount;
    public final long delayMs;
    public final float backoff;
    public final Function1 shouldRetry;

    /** marker: the SDK's default-arguments slot, unused. */
    public RetryPolicy(int maxCount, long delayMs, float backoff, Function1 shouldRetry, Object marker) {
        this.maxCount = maxCount;
        this.delayMs = delayMs;
        this.backoff = backoff;
        this.shouldRetry = shouldRetry;
    }
}
