package app.network;

/**
 * Declares no members and inherits everything from y6.a_2 unchanged.
 */
public class DefaultBaseTask extends y6.a_2 {
}
