package app.network;

import androidx.annotation.Nullable;

/** Hands a loaded page's outcome on to the caller that asked for the page. */
public final class AppConfigHelper implements ResultCallback {
    public final ResultCallback callback;

    public AppConfigHelper(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        callback.onResult(success, args);
    }
}
