package callback;

import android.webkit.WebResourceRequest;

import java.util.List;

/**
 * Tells a web client whether a link is one the app already chose to leave to the web page (the
 * native screen could not open it), so that it is loaded in place instead of intercepted again.
 */
public final class UrlListMatcher {

    private UrlListMatcher() {
    }

    /** True when the request's URL is in the list (compared as whole URLs). */
    public static boolean isListed(WebResourceRequest request, List<String> urls) {
        if (request == null || request.getUrl() == null || urls == null) {
            return false;
        }
        return urls.contains(request.getUrl().toString());
    }
}
