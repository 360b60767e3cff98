/*
 * Adapts the generated Swagger client's asynchronous callback to the app's ResultCallback, so each
 * backend call ends in one onResult carrying a success flag.
 */
package app.network;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

/**
 * Hands a backend answer to a {@link ResultCallback}: (true, the answer) or, after reporting the
 * failure with the request, (false, the answer's message).
 */
public final class BackendResultCallback<T> implements ApiCallback<T> {
    public final ResultCallback callback;
    public final Object request;
    /**
     * Name of the backend operation, used only to label a reported failure.
     */
    public final String endpoint;

    public BackendResultCallback(ResultCallback callback, Object request, String endpoint) {
        this.callback = callback;
        this.request = request;
        this.endpoint = endpoint;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // Reported with the original request and endpoint before the caller hears of the failure.
        ErrorReporter.report(request, e, "Belrito", endpoint, null);
        callback.onResult(false, e.getMessage());
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The status code and headers are dropped; only the result object reaches the caller.
        callback.onResult(true, result);
    }

    /**
     * Upload and download progress is ignored.
     */
    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {
    }
}
