/*
 * Mutable holder of a single hidden flag, false until set.
 */
package app.model;

public class ToggleState {
    public boolean hidden = false;
}
