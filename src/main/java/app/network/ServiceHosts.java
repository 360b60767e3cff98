package app.network;

/**
 * Base URLs of every HTTP service the app calls outside the Storefront: the app's own backend, the
 * three search providers, the translation services and Klaviyo. Each is a setting: the system
 * property {@code belrito.services.url} (or a call to {@link #pointAt}) sends them all to one
 * server, each under its own path prefix.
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
    }
}
