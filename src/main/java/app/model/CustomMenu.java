package app.model;

/**
 * A menu entry the app adds itself rather than reading from the configuration, such as
 * "LOGOUT_MENU"; {@code type} says which.
 */
public class CustomMenu {

    public String type;
    public String title;

    public CustomMenu(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
