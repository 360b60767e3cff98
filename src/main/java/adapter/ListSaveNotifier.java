package adapter;

import java.util.List;

import analytics.RealmHelper;
import app.network.ResultCallback;

/**
 * Runs on the main thread after collections were sent for translation: stores the translated
 * collections (or, when the translation failed, the ones it was given) and hands them on, always
 * as a success.
 */
public final class ListSaveNotifier implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final List items;

    public ListSaveNotifier(boolean success, Object[] args, ResultCallback callback, List items) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        List categories = success && args != null && args.length > 0 ? (List) args[0] : items;
        RealmHelper.saveCategories(categories);
        callback.onResult(true, categories);
    }
}
