package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.PreviewAuthResponseDto;

/** Getting an access token for a device, and opening a store's preview. */
public class AuthenticationEndpointsApi {
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code POST /authenticate}. */
    public void authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/authenticate", null, body), AuthenticateResponseDto.class, callback);
    }

    /** {@code POST /authenticate/preview}: the body carries the preview code. */
    public void authenticatePreviewAsync(AuthenticateDto body, ApiCallback<PreviewAuthResponseDto> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("POST", "/authenticate/preview", null, body), PreviewAuthResponseDto.class, callback);
    }
}
