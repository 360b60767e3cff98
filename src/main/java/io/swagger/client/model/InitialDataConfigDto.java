package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Answer of {@code /api/initial-data}: what the app needs before its first screen: the store's
 * settings, its active plugins, its menu and its contact channels.
 */
public class InitialDataConfigDto {
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("config")
    private AppConfig config;
    @SerializedName("plugins")
    private List<Plugin> plugins;
    @SerializedName("menu")
    private List<MenuItem> menu;
    @SerializedName("socialMedia")
    private SocialMediaDto socialMedia;
    /** The store's policies (sign-up lists them) and its messages (the abandoned-cart reminder). */
    @SerializedName("policies")
    public List<PolicyDto> policies;
    @SerializedName("messages")
    public List<MessageDto> messages;

    public String a() {
        return storeId;
    }

    /** The store's settings. */
    public AppConfig b() {
        return config;
    }

    public List<Plugin> c() {
        return plugins;
    }

    public List<MenuItem> d() {
        return menu;
    }

    /** The contact channels, or null when the store shows none. */
    public SocialMediaDto e() {
        return socialMedia;
    }

    /** The store's settings: its Storefront access, currency, language and first screen. */
    public static class AppConfig {
        @SerializedName("shopName")
        public String shopName;
        @SerializedName("shopDomain")
        public String shopDomain;
        @SerializedName("storefrontAccessToken")
        public String storefrontAccessToken;
        @SerializedName("currencyCode")
        public String currencyCode;
        @SerializedName("languageCode")
        public String languageCode;
        @SerializedName("startScreen")
        public String startScreen;
        @SerializedName("resultsPerPage")
        public Integer resultsPerPage;
        /** The features the store switches on, named as the screens read them. */
        @SerializedName("chatEnabled")
        public boolean chatEnabled;
        @SerializedName("langshopEnabled")
        public boolean langshopEnabled;
        @SerializedName("nativeLinkHandlingEnabled")
        public boolean nativeLinkHandlingEnabled;
        @SerializedName("localPickupEnabled")
        public boolean localPickupEnabled;
        @SerializedName("multiCurrencyEnabled")
        public boolean multiCurrencyEnabled;
        @SerializedName("accountDeletionEnabled")
        public boolean accountDeletionEnabled;
        @SerializedName("instantCartEnabled")
        public boolean instantCartEnabled;
        @SerializedName("abandonCartEnabled")
        public boolean abandonCartEnabled;
        /** The languages (codes) and currencies the store is offered in. */
        @SerializedName("languageCodes")
        public List<String> languageCodes;
        @SerializedName("currencies")
        public List<app.model.ApiResult> currencies;
    }

    /** A policy page: its title and address. */
    public static class PolicyDto {
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
    }

    /** A message the app shows by itself, told apart by type ("WELCOME", "ABANDONED"). */
    public static class MessageDto {
        @SerializedName("id")
        public String id;
        @SerializedName("type")
        public String type;
        @SerializedName("title")
        public String title;
        @SerializedName("message")
        public String message;
        @SerializedName("channel")
        public String channel;
    }

    /** An active plugin: its key, its code and its settings by name. */
    public static class Plugin {
        @SerializedName("key")
        public String key;
        @SerializedName("code")
        public String code;
        @SerializedName("settings")
        public Map<String, String> settings;
    }

    /** One entry of the app's menu; entries nest through {@code children}. */
    public static class MenuItem {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;
        @SerializedName("targetId")
        public String targetId;
        @SerializedName("colorHex")
        public String colorHex;
        @SerializedName("sequence")
        public Integer sequence;
        @SerializedName("children")
        public List<MenuItem> children;
    }
}
