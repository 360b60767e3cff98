package model;

import java.util.LinkedHashMap;
import java.util.Map;

import app.model.NameEntry;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * One notification of the notification list, as the backend sent it: its texts, its link and
 * type, and its extra data as name/value entries (a product or collection to open, a campaign ...).
 */
public class NotificationModel extends RealmObject {
    /** The backend's id of the notification, with which it is marked read. */
    public String id;
    public String message;
    public String title;
    public String url;
    public String type;
    public RealmList<NameEntry> entries;

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setEntries(RealmList<NameEntry> entries) {
        this.entries = entries;
    }

    /** The extra data by name, or null when the notification has none. */
    public Map<String, String> extras() {
        if (entries == null) {
            return null;
        }
        Map<String, String> extras = new LinkedHashMap<>();
        for (NameEntry entry : entries) {
            extras.put(entry.u(), entry.x());
        }
        return extras;
    }

    /** One extra value, or null. */
    public String extra(String name) {
        Map<String, String> extras = extras();
        return extras == null ? null : extras.get(name);
    }
}
