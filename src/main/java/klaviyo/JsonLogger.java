package klaviyo;

import android.util.Base64;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.AppPlugin;
import app.network.ServiceHosts;

/**
 * Client of Klaviyo's track API: an event is a JSON object carrying the store's public key, sent
 * base64-encoded in the query of a GET request. Requests go out one at a time off the caller's
 * thread; their answers are not read.
 */
public final class JsonLogger {
    /** Runs the requests in the order they were sent. */
    public static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private static final Gson gson = new Gson();

    private JsonLogger() {
    }

    /** A new event with the given name and the store's public key as its token. */
    public static JSONObject createEvent(String eventName) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("token", AppPlugin.getKlaviyoPublicKey());
        event.put("event", eventName);
        return event;
    }

    /** The properties object as JSON, field by field. */
    public static Object toJson(Object properties) throws JSONException {
        return new JSONObject(gson.toJson(properties));
    }

    /** The event as base64 text, escaped for a query, as Klaviyo takes it in "data". */
    public static String encode(JSONObject event) {
        byte[] bytes = String.valueOf(event).getBytes(StandardCharsets.UTF_8);
        try {
            return URLEncoder.encode(Base64.encodeToString(bytes, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The track request's address for the event. */
    public static String wrap(JSONObject event) {
        return ServiceHosts.klaviyo + "/api/track?data=" + encode(event);
    }

    /** Sends the request in the background. */
    public static void send(final String url) {
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                        // the answer carries nothing the app uses
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
                // analytics must not disturb the app: a lost event is dropped
            }
        });
    }
}
