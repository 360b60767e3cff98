package event;

/**
 * The chat threads changed ("update"); the chat screens show them again.
 */
public class ChatEvent {

    public String action;

    public ChatEvent(String action) {
        this.action = action;
    }
}
