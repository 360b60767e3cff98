package events;

/**
 * A page asks for another toolbar title; the current one is kept for back.
 */
public class TitleChangeEvent {

    public String title;

    public TitleChangeEvent(String title) {
        this.title = title;
    }
}
