package events;

/**
 * Asks the main screen to open the stored menu entry with this id.
 */
public class OpenMenuItemEvent {

    public String menuId;

    public OpenMenuItemEvent(String menuId) {
        this.menuId = menuId;
    }
}
