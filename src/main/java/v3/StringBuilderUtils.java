package v3;

import android.webkit.WebResourceRequest;

/** Text checks the web clients make on the links they are asked to load. */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** The request's whole URL contains the text. */
    public static boolean urlContains(WebResourceRequest request, String text) {
        return request.getUrl().toString().contains(text);
    }
}
