// Stand-in for the Insights tracking SDK: attribute names the SDK sets itself, which a session's
// caller-given attributes may not override.
package tracking;

public final class ReservedAttributes {
    public static final String[] KEYS = {"sessionId", "deviceId", "userId"};
}
