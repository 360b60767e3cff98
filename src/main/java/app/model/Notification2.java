package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A push message template kept from the app configuration: the welcome message and the
 * abandoned-cart reminder, told apart by {@link #type} ("WELCOME", "ABANDONED").
 */
public class Notification2 extends RealmObject {

    @PrimaryKey
    public String id;
    public String type;
    public String title;
    public String message;
    public String channel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
