package model;

import app.model.NameEntry;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notification of the notification list: its title, message, link and type, and its data as
 * key/value entries (a product or collection it opens, for example).
 */
public class NotificationModel extends RealmObject {

    public String title;
    public String message;
    public String url;
    public String type;
    public RealmList<NameEntry> entries;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEntries(RealmList<NameEntry> entries) {
        this.entries = entries;
    }

    /** The notification's data entries, or null when it has none. */
    public RealmList<NameEntry> extras() {
        return entries;
    }

    /** The value of the data entry with this key, or null. */
    public String extra(String key) {
        if (entries != null) {
            for (NameEntry entry : entries) {
                if (key.equals(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }
}
