/*
 * Receives the outcome of the notification-read API call, and only failure acts: it reports the
 * exception to ErrorReporter with a notificationId label, the endpoint path and the stored
 * details. Success and the other callbacks do nothing.
 */
package app.network;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class MarkNotificationReadCallback implements ApiCallback {
    public final String notificationId;
    public final String details;

    public MarkNotificationReadCallback(ProductRepository productRepository, String notificationId, String details) {
        this.notificationId = notificationId;
        this.details = details;
    }

    @Override // io.swagger.client.ApiCallback
    public void onFailure(ApiException apiException, int statusCode, Map map) {
        // The first report argument is the text notificationId: followed by the id, which ties the
        // report to the notification that failed.
        ErrorReporter.report(android.support.v4.media.e_2.b("notificationId:").append(this.notificationId).toString(), apiException, "Shopney", "/api/notification/read/", this.details);
    }

    @Override // io.swagger.client.ApiCallback
    public void b(long current, long total, boolean done) {
    }

    @Override // io.swagger.client.ApiCallback
    public void onSuccess(Object result, int statusCode, Map map) {
    }

    @Override // io.swagger.client.ApiCallback
    public void d(long current, long total, boolean done) {
    }
}
