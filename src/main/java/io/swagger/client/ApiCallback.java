package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Callback of an asynchronous backend call. Exactly one of {@link #onFailure} and
 * {@link #onSuccess} is called, on the HTTP client's thread; the progress methods are told once
 * the request body is sent and once the response body is read.
 */
public interface ApiCallback<T> {

    /** The request failed: no connection, an unreadable answer or a status outside 2xx. */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The answer, already converted from JSON. */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    /** Upload progress of the request body. */
    void b(long bytesWritten, long contentLength, boolean done);

    /** Download progress of the response body. */
    void d(long bytesRead, long contentLength, boolean done);
}
