package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * A failed backend call: the HTTP status (0 when no answer came), the answer's headers and body.
 */
public class ApiException extends Exception {
    public int code;
    public Map<String, List<String>> responseHeaders;
    public String responseBody;

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
