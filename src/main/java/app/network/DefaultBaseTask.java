package app.network;

/**
 * Declares no members and inherits everything from TypeToken unchanged.
 */
public class DefaultBaseTask extends app.reflect.TypeToken {
}
