/*
 * Counts one finished request on a shared AtomicInteger. Once the count equals expected, it calls
 * the callback with true, and if that last finished request succeeded, AppUtils.resetAppState runs
 * first.
 */
package app.network;

import analytics.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.BooleanCallback2;

public final class CompletionCounter implements Runnable {
    public final AtomicInteger counter;

    public final boolean success;

    public final int expected;

    public final BooleanCallback2 callback;

    public CompletionCounter(AtomicInteger counter, boolean success, int expected, BooleanCallback2 callback) {
        this.counter = counter;
        this.success = success;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AtomicInteger counter = this.counter;
        boolean success = this.success;
        int expected = this.expected;
        BooleanCallback2 callback = this.callback;
        counter.getAndIncrement();
        if(success) {
            // Only the success flag of the request that completes the count decides the reset.
            // With expected 2, a failure then a success resets the state; a success then a failure
            // does not.
            if(counter.get() == expected) {
                AppUtils.resetAppState();
                callback.onResult(true);
            }
        }
        else if(counter.get() == expected) {
            callback.onResult(true);
        }
    }
}
