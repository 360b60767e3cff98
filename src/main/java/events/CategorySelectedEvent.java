package events;

/**
 * A collection was opened from a showcase; the screens that mark the current collection follow.
 */
public class CategorySelectedEvent {

    public String categoryId;

    public CategorySelectedEvent(String categoryId) {
        this.categoryId = categoryId;
    }
}
