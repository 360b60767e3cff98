package uievent;

/**
 * Asks the main screen to close its drawer.
 */
public class CloseDrawerEvent {
}
