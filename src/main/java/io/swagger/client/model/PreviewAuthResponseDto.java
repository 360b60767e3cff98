/*
 * Holds the preview login answer as Gson reads it: an access token plus the store's id, address,
 * logo, theme id and preview data, all strings. The class has no setters and no constructor
 * arguments, so only deserialization fills these fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of {@code /authenticate/preview}: the store whose unpublished app is previewed. */
public class PreviewAuthResponseDto {
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("shopUrl")
    private String shopUrl;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("themeId")
    private String themeId;
    @SerializedName("previewData")
    private String previewData;

    /**
     * Null if the answer has no accessToken key.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getPreviewData() {
        return previewData;
    }
}
