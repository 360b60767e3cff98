package event;

import app.model.MenuItem;

/**
 * A menu entry was chosen outside the drawer's own rows (a child row of an open group); the
 * drawer main screen opens it as if its row had been tapped.
 */
public class MenuItemSelectedEvent {

    public MenuItem menuItem;

    public MenuItemSelectedEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
