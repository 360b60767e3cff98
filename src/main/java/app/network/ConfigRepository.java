package app.network;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Loads the store's app setup from the backend: the initial data (settings, plugins, menu, contact
 * channels), then the theme. Each answer is kept in {@link #configStore}, so a start without a
 * connection still opens with the last setup the backend gave.
 */
public class ConfigRepository {

    /** Told on the main thread once both parts are at hand, or that neither the backend nor the store had them. */
    public interface Listener {
        void onConfigLoaded(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig);

        void onConfigFailed(ApiException e, int statusCode);
    }

    public final ConfigStore configStore;
    public final ConfigEndpointsApi api;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ConfigRepository(SharedPreferences preferences, ApiClient apiClient) {
        this.configStore = new ConfigStore(preferences, apiClient);
        this.api = new ConfigEndpointsApi(apiClient);
    }

    /** Fetches the initial data in the given language, then the theme. */
    public void load(String language, Listener listener) {
        try {
            api.getInitialDataAsync(language, new ConfigLoadCallback<>(this, listener, null, 0));
        } catch (ApiException e) {
            fail(listener, e, 0);
        }
    }

    /** Falls back on the stored setup; only without one is the failure passed on. */
    void fail(Listener listener, ApiException e, int statusCode) {
        InitialDataConfigDto initialData = configStore.loadInitialData();
        ThemeConfigDTO themeConfig = configStore.loadThemeConfig();
        handler.post(() -> {
            if (initialData != null && themeConfig != null) {
                listener.onConfigLoaded(initialData, themeConfig);
            } else {
                listener.onConfigFailed(e, statusCode);
            }
        });
    }

    /**
     * Both backend answers: kind 0 is the initial data (stored, then the theme is asked for),
     * kind 1 the theme (stored, then both go to the listener).
     */
    static final class ConfigLoadCallback<T> implements ApiCallback<T> {
        final ConfigRepository repository;
        final Listener listener;
        final InitialDataConfigDto initialData;
        final int kind;

        ConfigLoadCallback(ConfigRepository repository, Listener listener, InitialDataConfigDto initialData, int kind) {
            this.repository = repository;
            this.listener = listener;
            this.initialData = initialData;
            this.kind = kind;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            repository.fail(listener, e, statusCode);
        }

        @Override
        public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
            if (kind == 0) {
                InitialDataConfigDto data = (InitialDataConfigDto) result;
                repository.configStore.save(data);
                try {
                    repository.api.getThemeConfigAsync(new ConfigLoadCallback<>(repository, listener, data, 1));
                } catch (ApiException e) {
                    repository.fail(listener, e, 0);
                }
                return;
            }
            ThemeConfigDTO themeConfig = (ThemeConfigDTO) result;
            repository.configStore.save(themeConfig);
            repository.handler.post(() -> listener.onConfigLoaded(initialData, themeConfig));
        }

        @Override
        public void b(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** The last setup the backend gave, as JSON in the app's preferences. */
    public static final class ConfigStore {
        public final SharedPreferences preferences;
        public final ApiClient apiClient;

        public ConfigStore(SharedPreferences preferences, ApiClient apiClient) {
            this.preferences = preferences;
            this.apiClient = apiClient;
        }

        public void save(InitialDataConfigDto initialData) {
            preferences.edit().putString("initialDataJson", apiClient.gson.toJson(initialData)).apply();
        }

        public void save(ThemeConfigDTO themeConfig) {
            preferences.edit().putString("themeJson", apiClient.gson.toJson(themeConfig)).apply();
        }

        public InitialDataConfigDto loadInitialData() {
            String json = preferences.getString("initialDataJson", null);
            return json == null ? null : apiClient.gson.fromJson(json, InitialDataConfigDto.class);
        }

        public ThemeConfigDTO loadThemeConfig() {
            String json = preferences.getString("themeJson", null);
            return json == null ? null : apiClient.gson.fromJson(json, ThemeConfigDTO.class);
        }
    }
}
