package events;

/**
 * Asks the main screen to read its menu from the database again and show it.
 */
public class MenuReloadEvent {
}
