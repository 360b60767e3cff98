package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/** One push notification sent to this device, as the notification list gives it. */
public class NotificationListResult {
    @SerializedName("data")
    private Object data;
    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("id")
    private String id;
    @SerializedName("read")
    private Boolean read;
    @SerializedName("createDate")
    private DateTime createDate;

    /** The notification's extra data (a JSON object, read by Gson as a map). */
    public Object a() {
        return data;
    }

    public String b() {
        return type;
    }

    public String c() {
        return message;
    }

    public String d() {
        return url;
    }

    public String e() {
        return title;
    }

    public String f() {
        return id;
    }

    public Boolean g() {
        return read;
    }

    public DateTime h() {
        return createDate;
    }
}
