/*
 * Handles the reply to an authenticate API call made for the message screen. A failure is sent to
 * ErrorReporter with the request body and device id, then shown through ChatLoadErrorRunnable. A
 * success stores the returned token on the application instance and then posts a d0_2 task built
 * from this callback. The two progress hooks are empty.
 */
package app.chat.callbacks;

import com.google.android.exoplayer2.ui.d0_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import app.network.ErrorReporter;

public class AuthenticateCallback implements ApiCallback<AuthenticateResponseDto> {

    public final MessageScreenActivity activity;
    /**
     * Used by onFailure, together with deviceId, to describe the failed request in the error
     * report.
     */
    public final AuthenticateDto dto;
    public final String deviceId;

    public AuthenticateCallback(MessageScreenActivity activity, AuthenticateDto dto, String deviceId) {
        this.activity = activity;
        this.dto = dto;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        ErrorReporter.report(dto, exception, "Acme", "/authenticate", deviceId);
        // runOnUiThread runs the runnable on the main thread whichever thread delivers this
        // callback, so the view changes in ChatLoadErrorRunnable are allowed there.
        activity.runOnUiThread(new ChatLoadErrorRunnable(activity, statusCode));
    }

    @Override
    public void onSuccess(AuthenticateResponseDto result, int statusCode, Map responseHeaders) {
        // The token is assigned before the UI task is queued.
        BelritoApplication.instance.authToken = result.b();
        activity.runOnUiThread(new d0_2(this, 5));
    }

    /**
     * Left empty, so calls to b and d do nothing.
     */
    @Override
    public void b(long bytes, long contentLength, boolean done) {}

    @Override
    public void d(long bytes, long contentLength, boolean done) {}
}
