/*
 * Holds one chat message as Gson reads and writes it, each field bound to the JSON key in its
 * @SerializedName. The type enum tells which group of fields applies: text and link, file name and
 * address, or product id, title, image, price and variant. The text method fills an outgoing
 * message in place and returns the same object for chaining; every other value is read back
 * through the getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/** One chat message: text (perhaps with a link), a file, or a product card. */
public class Message {
    /**
     * Kept as a plain string, unlike type, so any status the server sends is stored as it comes;
     * nothing in this class sets it.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("id")
    private String id;
    @SerializedName("chatId")
    private String chatId;
    @SerializedName("senderName")
    private String senderName;
    @SerializedName("fileUrl")
    private String fileUrl;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("senderType")
    private String senderType;
    @SerializedName("senderId")
    private String senderId;
    @SerializedName("productId")
    private String productId;
    @SerializedName("productTitle")
    private String productTitle;
    @SerializedName("productImage")
    private String productImage;
    /**
     * Boxed Double: null on a message without a price, so l() can return null and must be checked
     * before unboxing.
     */
    @SerializedName("productPrice")
    private Double productPrice;
    /** The variant a product card's add-to-basket button adds. */
    @SerializedName("productVariantId")
    private String productVariantId;
    /** The address a link message opens. */
    @SerializedName("linkUrl")
    private String linkUrl;
    @SerializedName("createDate")
    private DateTime createDate;
    @SerializedName("text")
    private String text;
    @SerializedName("type")
    private TypeEnum type;

    /** A new text message from the given sender. */
    public Message text(String senderId, String senderName, String text) {
        this.senderId = senderId;
        this.senderName = senderName;
        // The sender type is fixed here whatever the caller passes, so text() only builds visitor
        // messages; id, chatId, status and createDate are left null.
        this.senderType = "VISITOR";
        this.type = TypeEnum.TEXT;
        this.text = text;
        return this;
    }

    public String a() {
        return status;
    }

    public String b() {
        return id;
    }

    public String c() {
        return chatId;
    }

    public String d() {
        return senderName;
    }

    public String e() {
        return fileUrl;
    }

    public String f() {
        return fileName;
    }

    public String g() {
        return senderType;
    }

    public String h() {
        return senderId;
    }

    public String i() {
        return productId;
    }

    public String j() {
        return productTitle;
    }

    public String k() {
        return productImage;
    }

    public Double l() {
        return productPrice;
    }

    public String getProductVariantId() {
        return productVariantId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public DateTime m() {
        return createDate;
    }

    public String n() {
        return text;
    }

    public TypeEnum o() {
        return type;
    }

    @Override
    public String toString() {
        // Prints only id, type and text, so a file or product message with no text shows
        // "text:null".
        return "id:" + id + ", type:" + type + ", text:" + text;
    }

    /** Kinds of message. */
    public enum TypeEnum {
        @SerializedName("TEXT")
        TEXT("TEXT"),
        @SerializedName("FILE")
        FILE("FILE"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
