/*
 * Declares get and set pairs for two String properties, title and description.
 */
package io.realm;

public interface TitledProxy {
    public void setTitle(String value);
    public void setDescription(String value);
    public String getDescription();
    public String getTitle();
}
