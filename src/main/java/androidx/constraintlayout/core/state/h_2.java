package androidx.constraintlayout.core.state;

import app.network.ResultCallback;

/**
 * The app's answer to a saved backend session: nothing waits on it, the session is simply kept.
 */
public final class h_2 implements ResultCallback {
    public static final h_2 k = new h_2();

    @Override
    public void onResult(boolean success, Object... args) {
    }
}
