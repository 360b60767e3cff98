package app.network;

/**
 * Base URLs of every HTTP service the app calls outside the Storefront: the app's own backend, the
 * three search providers, the translation services, Klaviyo and the shop's own web address. Each
 * is a setting: the system property {@code belrito.services.url} (or a call to {@link #pointAt})
 * sends them all to one server, each under its own path prefix.
 */
public final class ServiceHosts {
    public static String backend;
    public static String searchSpring;
    public static String searchSpringSuggest;
    public static String boost;
    public static String searchanise;
    public static String weglot;
    public static String langshop;
    public static String klaviyo;
    /** The shop's own web address when pointed at one server (else https:// and its domain). */
    public static String shop;

    static {
        String url = System.getProperty("belrito.services.url");
        if (url != null && !url.isEmpty()) {
            pointAt(url);
        } else {
            backend = "https://api.belrito.app";
            searchSpring = "https://api.searchspring.net";
            searchSpringSuggest = "https://suggest.searchspring.net";
            boost = "https://services.mybcapps.com";
            searchanise = "https://searchserverapi.com";
            weglot = "https://api.weglot.com";
            langshop = "https://api.langshop.app";
            klaviyo = "https://a.klaviyo.com";
        }
    }

    private ServiceHosts() {
    }

    /** Sends every service to one server (no trailing slash), each under its own prefix. */
    public static void pointAt(String url) {
        backend = url;
        searchSpring = url + "/searchspring";
        searchSpringSuggest = url + "/searchspring-suggest";
        boost = url + "/boost";
        searchanise = url + "/searchanise";
        weglot = url + "/weglot";
        langshop = url + "/langshop";
        klaviyo = url + "/klaviyo";
        shop = url + "/shop";
    }

    /** The base of the shop's own web pages (its checkout API), for the shop's domain. */
    public static String shopBase(String domain) {
        return shop != null ? shop : "https://" + domain;
    }
}
