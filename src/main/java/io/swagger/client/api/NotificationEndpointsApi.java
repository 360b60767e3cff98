/*
 * Reads a device's notifications one page at a time and marks a single notification read. Both
 * calls go through the shared ApiClient's buildCall and executeAsync, and the outcome reaches only
 * the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

/** The notifications sent to a device. */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/notifications?deviceId=&page=&size=}: one page, newest first. */
    public void getNotificationsAsync(String deviceId, Integer page, Integer size, ApiCallback<NotificationListPaginatedDto> callback) throws ApiException {
        // Only non-null values reach the query. For example, deviceId "d1", page 2 and size null
        // give ?deviceId=d1&page=2.
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/notifications",
                new Object[]{"deviceId", deviceId, "page", page, "size", size}, null), NotificationListPaginatedDto.class, callback);
    }

    /** {@code PUT /api/notification/read/{id}}. */
    public void markNotificationReadAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        // With no body, buildCall still attaches an empty JSON body, because PUT is neither GET
        // nor DELETE and OkHttp rejects a PUT without one. A null return type makes the success
        // result null.
        apiClient.executeAsync(apiClient.buildCall("PUT", "/api/notification/read/" + notificationId, null, null), null, callback);
    }
}
