/*
 * Wraps four GET calls for the store's setup behind one shared ApiClient. Each method builds the
 * request with buildCall, then hands it to executeAsync with the type Gson should turn the JSON
 * answer into. Each method returns at once, and the outcome reaches only the callback.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ShowcaseDTO;
import io.swagger.client.model.ThemeConfigDTO;

/** The store's app setup: settings, theme, home-screen showcases and categories. */
public class ConfigEndpointsApi {
    /**
     * Base path, default headers and credential of this client apply to every call made here.
     */
    public ApiClient apiClient;

    public ConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/initial-data?language=}. */
    public void getInitialDataAsync(String language, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        // buildCall skips pairs whose value is null, so a null language sends no query at all. For
        // example, "de" gives /api/initial-data?language=de.
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/initial-data", new Object[]{"language", language}, null),
                InitialDataConfigDto.class, callback);
    }

    /** {@code GET /api/theme-config}. */
    public void getThemeConfigAsync(ApiCallback<ThemeConfigDTO> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/theme-config", null, null), ThemeConfigDTO.class, callback);
    }

    /** {@code GET /api/showcases}. */
    public void getShowcasesAsync(ApiCallback<List<ShowcaseDTO>> callback) throws ApiException {
        // The TypeToken subclass keeps the List element type at runtime, which List.class alone
        // could not, so Gson builds ShowcaseDTO objects instead of generic maps.
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/showcases", null, null),
                new TypeToken<List<ShowcaseDTO>>() { }.getType(), callback);
    }

    /** {@code GET /api/categories}. */
    public void getCategoriesAsync(ApiCallback<List<CategoryDto>> callback) throws ApiException {
        apiClient.executeAsync(apiClient.buildCall("GET", "/api/categories", null, null),
                new TypeToken<List<CategoryDto>>() { }.getType(), callback);
    }
}
