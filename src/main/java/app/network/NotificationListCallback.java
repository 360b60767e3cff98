/*
 * Receives a page of notifications from the API and, on success, posts a NotificationSyncTask with
 * the result, listener and page number to the main looper, so the task runs on the main thread
 * whatever thread delivers the response. Failures and the remaining callbacks are ignored, so the
 * listener gets no answer when the request fails.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

public class NotificationListCallback implements ApiCallback {
    public final ResultCallback listener;
    public final int page;

    public NotificationListCallback(ResultCallback resultCallback, int page) {
        this.listener = resultCallback;
        this.page = page;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
    }

    @Override // io.swagger.client.ApiCallback
    public void b(long current, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object result, int statusCode, Map map) {
        // The result is cast to NotificationListPaginatedDto without a check.
        new Handler(Looper.getMainLooper()).post(new NotificationSyncTask((NotificationListPaginatedDto) result, this.listener, this.page));
    }

    @Override // io.swagger.client.ApiCallback
    public void d(long current, long total, boolean done) {
    }
}
