package uievent;

/**
 * Test hook: the main screen throws when it receives it, to check crash reporting.
 */
public class CrashEvent {
}
