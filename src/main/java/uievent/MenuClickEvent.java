package uievent;

/**
 * Asks the main screen to open its drawer menu.
 */
public class MenuClickEvent {
}
