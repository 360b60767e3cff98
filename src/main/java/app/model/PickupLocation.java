package app.model;

/**
 * Where a pickup option is collected (the {@code location} object of a pickup option); nothing
 * reads its fields yet.
 */
public class PickupLocation {
}
