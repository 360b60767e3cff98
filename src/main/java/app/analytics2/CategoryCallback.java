package app.analytics2;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.NotificationAdapter;

import analytics.BooleanCallback;
import app.handlers.CategoryNavigateRunnable;
import refs.ValueRef;

/**
 * The answer to the category fetch of a tapped notification: CategoryNavigateRunnable opens the
 * category on the main thread when it was found.
 */
public final class CategoryCallback implements BooleanCallback {
    public final NotificationAdapter adapter;
    public final ValueRef<String> categoryId;
    public final AlertDialog dialog;

    public CategoryCallback(NotificationAdapter adapter, ValueRef<String> categoryId, AlertDialog dialog) {
        this.adapter = adapter;
        this.categoryId = categoryId;
        this.dialog = dialog;
    }

    @Override
    public void onResult2(boolean isSuccess) {
        new Handler(Looper.getMainLooper()).post(new CategoryNavigateRunnable(isSuccess, adapter, categoryId, dialog));
    }
}
