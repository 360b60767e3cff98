package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Answer of {@code /api/theme-config}: which main screen the app opens and its colours. */
public class ThemeConfigDTO {
    @SerializedName("themeId")
    private String themeId;
    /** "DRAWER" (side menu) or "TABBAR" (bottom tabs). */
    @SerializedName("layout")
    private String layout;
    @SerializedName("primaryColor")
    private String primaryColor;
    @SerializedName("secondaryColor")
    private String secondaryColor;
    @SerializedName("logoUrl")
    private String logoUrl;

    public String getThemeId() {
        return themeId;
    }

    public String getLayout() {
        return layout;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
