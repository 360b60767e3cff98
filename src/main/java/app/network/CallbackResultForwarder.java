/*
 * Drops any additional data and passes only the success flag on to the wrapped BooleanCallback2.
 */
package app.network;

import androidx.annotation.Nullable;

import analytics.BooleanCallback2;

/**
 * Adapts a ResultCallback to a BooleanCallback2.
 */
public class CallbackResultForwarder implements ResultCallback {

	public final BooleanCallback2 parent;

	public CallbackResultForwarder(BooleanCallback2 parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result, @Nullable Object... additionalData) {
		parent.onResult(result);
	}
}
