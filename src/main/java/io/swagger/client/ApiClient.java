package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ServiceHosts;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP side of the backend client: builds JSON requests against {@link #basePath}, sends them
 * through OkHttp and turns the answers back into model objects with Gson.
 */
public class ApiClient {
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** The backend's address; null follows the setting ({@link ServiceHosts#backend}). */
    public String basePath;
    public OkHttpClient httpClient = new OkHttpClient();
    /** Headers sent with every request (request ids and the like). */
    public Map<String, String> defaultHeaders = new HashMap<>();
    /** Identifies the caller to the backend; sent as a bearer value when set. */
    public String credential;
    public final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, (JsonSerializer<DateTime>) (src, type, ctx) -> new JsonPrimitive(src.toString()))
            .registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, ctx) -> new DateTime(json.getAsString()))
            .create();

    /** A client for the backend the settings name. */
    public ApiClient() {
    }

    public ApiClient(String basePath) {
        this.basePath = basePath;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    /**
     * Builds a call. {@code query} holds name/value pairs (nulls left out); {@code body}, when not
     * null, is sent as JSON.
     */
    public Call buildCall(String method, String path, Object[] query, Object body) {
        HttpUrl.Builder url = HttpUrl.get((basePath != null ? basePath : ServiceHosts.backend) + path).newBuilder();
        for (int i = 0; query != null && i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.addQueryParameter(String.valueOf(query[i]), String.valueOf(query[i + 1]));
            }
        }
        RequestBody requestBody = body == null
                ? (method.equals("GET") || method.equals("DELETE") ? null : RequestBody.create(JSON_TYPE, ""))
                : RequestBody.create(JSON_TYPE, gson.toJson(body));
        Request.Builder request = new Request.Builder().url(url.build()).method(method, requestBody)
                .header("Accept", "application/json");
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        if (credential != null) {
            request.header("Authorization", "Bearer " + credential);
        }
        return httpClient.newCall(request.build());
    }

    /** Sends the call and returns the converted answer, or throws for a failure. */
    public <T> T execute(Call call, Type returnType) throws ApiException {
        try (Response response = call.execute()) {
            return handleResponse(response, returnType);
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /** Sends the call in the background and tells the callback the outcome. */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        final long sent = call.request().body() == null ? 0 : contentLength(call.request().body());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.b(sent, sent, true);
                T result;
                try {
                    String body = readBody(response);
                    callback.d(body.length(), body.length(), true);
                    result = convert(response, body, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), response.headers().toMultimap());
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(result, response.code(), response.headers().toMultimap());
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        return convert(response, readBody(response), returnType);
    }

    private static String readBody(Response response) throws ApiException {
        try {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
    }

    /** A status outside 2xx fails with the answer's body; an empty body converts to null. */
    @SuppressWarnings("unchecked")
    private <T> T convert(Response response, String body, Type returnType) throws ApiException {
        Map<String, List<String>> headers = response.headers().toMultimap();
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), headers, body);
        }
        if (returnType == null || body.isEmpty()) {
            return null;
        }
        try {
            return (T) gson.fromJson(body, returnType);
        } catch (RuntimeException e) {
            throw new ApiException(e.getMessage(), response.code(), headers, body);
        }
    }

    private static long contentLength(RequestBody body) {
        try {
            return body.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }
}
