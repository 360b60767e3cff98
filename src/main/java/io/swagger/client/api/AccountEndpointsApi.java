package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;

/** The customer's account with the app's backend. */
public class AccountEndpointsApi {
    public ApiClient apiClient;

    public AccountEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code DELETE /api/account?customerId=&email=}: forgets the customer and their chats. */
    public void deleteAccountAsync(String customerId, String email, ApiCallback<Void> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("DELETE", "/api/account", new Object[]{"customerId", customerId, "email", email}, null),
                null, callback);
    }
}
