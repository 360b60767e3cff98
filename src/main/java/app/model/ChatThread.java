package app.model;

import java.util.ArrayList;

/**
 * A chat with the store: its id, the visitor it belongs to, the item it is about and its messages.
 */
public class ChatThread {

    public String id;
    public String visitorId;
    public String itemId;
    public ArrayList<ChatMessage> messages;
}
