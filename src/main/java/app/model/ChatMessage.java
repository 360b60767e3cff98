package app.model;

/**
 * One message of a chat with the store, as the chat list keeps it: who sent it and when, its text
 * or file, and the product, variant or link it may carry. Every value is text.
 */
public class ChatMessage {

    public String id;
    public String chatId;
    public String createDate;
    public String type;
    public String status;
    public String text;
    public String fileUrl;
    public String fileName;
    public String senderId;
    public String senderName;
    public String senderType;
    public String productId;
    public String productVariantId;
    public String productTitle;
    public String productImage;
    public String productPrice;
    public String linkUrl;
}
