package callback;

import android.os.Handler;
import android.os.Looper;

import analytics.RealmHelper;
import app.network.ResultCallback;

import java.util.List;

/**
 * Receives a translation's result and hands it on on the main thread. Kind 1: showcases; the
 * translated list (or, on failure, the untranslated one) is stored and delivered as a success.
 */
public final class ResultWrapper implements ResultCallback {

    public final ResultCallback callback;
    public final List items;
    public final int kind;

    public ResultWrapper(ResultCallback callback, List items, int kind) {
        this.callback = callback;
        this.items = items;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(boolean success, Object... args) {
        switch (kind) {
            case 1:
                List showcases = success && args != null && args.length > 0 ? (List) args[0] : items;
                new Handler(Looper.getMainLooper()).post(() -> {
                    RealmHelper.saveShowcases(showcases);
                    callback.onResult(true, showcases);
                });
                break;
            default:
                break;
        }
    }
}
