/*
 * Passes only the success flag of a ResultCallback call on to a CompletionCallback and drops any
 * additional data.
 */
package app.network;

import androidx.annotation.Nullable;

import analytics.CompletionCallback;

public class CallbackResultRelay implements ResultCallback {

	public final CompletionCallback parent;

	public CallbackResultRelay(CompletionCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result, @Nullable Object... additionalData) {
		parent.onResult(result);
	}
}
