/*
 * Declares a get and set pair for one String property, name.
 */
package io.realm;

public interface NamedProxy {
    public void setName(String value);
    public String getName();
}
