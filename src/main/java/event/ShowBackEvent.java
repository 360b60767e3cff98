package event;

/**
 * A page was pushed: the toolbar shows the back button and this title, the current title is kept for back. With hasCustomTitle the root page keeps a text title instead of the logo when the user comes back to it.
 */
public class ShowBackEvent {

    public String title;
    public boolean hasCustomTitle;

    public ShowBackEvent(String title, boolean hasCustomTitle) {
        this.title = title;
        this.hasCustomTitle = hasCustomTitle;
    }

    public ShowBackEvent(String title) {
        this(title, false);
    }
}
