/*
 * Handles the outcome of an authenticate API request. On success, the value from resultDto.b()
 * becomes the application-wide authToken and is also passed to AppUtils.saveSession. On failure,
 * the request DTO, the exception and the request tag go to ErrorReporter under the /authenticate
 * label. The two progress hooks b and d do nothing.
 */
package app.network;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import analytics.AppUtils;

public class AuthenticationCallback implements ApiCallback {
    public final AuthenticateDto authDto;
    public final String requestTag;

    public AuthenticationCallback(FirebaseMessageService appLifecycleListener, AuthenticateDto authDto, String requestTag) {
        this.authDto = authDto;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        ErrorReporter.report(authDto,  e, "Northwind", "/authenticate", requestTag);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        // The cast expects an AuthenticateResponseDto; any other result type throws
        // ClassCastException here, before the token is stored anywhere.
        AuthenticateResponseDto resultDto = (AuthenticateResponseDto) result;
        BelritoApplication.instance.authToken = resultDto.b();
        AppUtils.saveSession(resultDto.b(), androidx.constraintlayout.core.state.h_2.k);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}
