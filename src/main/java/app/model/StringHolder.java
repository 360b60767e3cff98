/*
 * Wraps one public, mutable String, so a callee can replace the value and the caller sees the
 * change.
 */
package app.model;

public class StringHolder {
    public StringHolder(String value) {
        this.value = value;
    }

    public String value;
}
