// Stand-in for the Matomo Android SDK (org.matomo.sdk): what a tracker is built from.
package org.matomo.sdk;

public class TrackerBuilder {
    public final String apiUrl;
    public final int siteId;
    public final String trackerName;
    private String applicationBaseUrl;

    /**
     * The API URL is stored here without any check, whereas Matomo's own builder rejects a
     * malformed URL with an exception.
     */
    public TrackerBuilder(String apiUrl, int siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    public String getApplicationBaseUrl() {
        return applicationBaseUrl;
    }

    public TrackerBuilder setApplicationBaseUrl(String url) {
        applicationBaseUrl = url;
        return this;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, this);
    }
}
