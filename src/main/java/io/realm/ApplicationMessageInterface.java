/*
 * Declares get and set pairs for an ApplicationMessage's five fields: the Strings id, count,
 * message and type, and the boolean isRead.
 */
package io.realm;

public interface ApplicationMessageInterface {
    public void setType(String value);
    public void setCount(String value);
    public void setIsRead(boolean value);
    public String getMessage();
    public void setMessage(String value);
    public String getId();
    public void setId(String value);
    public String getType();
    public String getCount();
    public boolean getIsRead();
}
