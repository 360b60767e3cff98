package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import java.util.List;

/** A conversation between a visitor and the store, with its messages in order. */
public class Chat {
    @SerializedName("id")
    private String id;
    @SerializedName("messages")
    private List<Message> messages;
    @SerializedName("updateDate")
    private DateTime updateDate;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("status")
    private StatusEnum status;
    @SerializedName("visitorId")
    private String visitorId;
    @SerializedName("email")
    private String email;

    /** A chat to open: who asks and, when it is about a product, which one. */
    public Chat start(String visitorId, String email, String itemId) {
        this.visitorId = visitorId;
        this.email = email;
        this.itemId = itemId;
        return this;
    }

    public String a() {
        return id;
    }

    public List<Message> b() {
        return messages;
    }

    public DateTime c() {
        return updateDate;
    }

    public String d() {
        return itemId;
    }

    public StatusEnum e() {
        return status;
    }

    public String f() {
        return visitorId;
    }

    @Override
    public String toString() {
        return "id:" + id + ", visitorId:" + visitorId + ", itemId:" + itemId + ", status:" + status;
    }

    /** Whether the store still answers in the chat. */
    public enum StatusEnum {
        @SerializedName("OPEN")
        OPEN("OPEN"),
        @SerializedName("CLOSED")
        CLOSED("CLOSED");

        private final String value;

        StatusEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
