package com.belrito.base.model;

import io.realm.RealmObject;

/**
 * One item of a product's media gallery: its type ("Image", "Video", "Model3d" ...) and where it
 * is loaded from.
 */
public class Media extends RealmObject {

    public String mediaType;
    public String url;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
