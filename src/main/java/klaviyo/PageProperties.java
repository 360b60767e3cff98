package klaviyo;

import app.model.CachedResponse;

/** A viewed page: its title, handle and address. */
public class PageProperties {
    public String title;
    public String handle;
    public String url;

    public PageProperties(CachedResponse page) {
        title = page.getPageTitle();
        handle = page.getPageHandle();
        url = page.getPageUrl();
    }
}
