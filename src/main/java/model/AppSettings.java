package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The app's own settings from the configuration: its name, logo, font, and which features are on
 * (chat, instant cart, the filter bar).
 */
public class AppSettings extends RealmObject {

    @PrimaryKey
    public String id;
    public String appName;
    public String logoUrl;
    public String fontFamily;
    public boolean chatEnabled;
    public boolean instantCartEnabled;
    public boolean filterBarEnabled;

    public String getAppName() {
        return appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public boolean isInstantCartEnabled() {
        return instantCartEnabled;
    }

    public boolean isFilterBarEnabled() {
        return filterBarEnabled;
    }
}
