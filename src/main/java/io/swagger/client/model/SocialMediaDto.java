package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** The store's two contact channels (e-mail, phone, WhatsApp ...) shown on the contact row. */
public class SocialMediaDto {
    @SerializedName("primary")
    private Item primary;
    @SerializedName("secondary")
    private Item secondary;

    public Item a() {
        return primary;
    }

    public Item b() {
        return secondary;
    }

    /** One channel: its address (URL, number or e-mail) and its type. */
    public static class Item {
        @SerializedName("value")
        private String value;
        @SerializedName("type")
        private String type;

        public String a() {
            return value;
        }

        public String b() {
            return type;
        }
    }
}
