package events;

/**
 * Asks the main screen to open its first menu entry again (after a currency, session or content change).
 */
public class MenuRefreshEvent {
}
