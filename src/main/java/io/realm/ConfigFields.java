/*
 * Declares getter and setter pairs for contact strings, an integer level, an active flag and a
 * linked Item profile.
 */
package io.realm;

import app.model.Item;

public interface ConfigFields {
    void setLevel(int level);
    String getPhone();
    Item getProfile();
    void setActive(boolean active);
    String getEmail();
    void setProfile(Item profile);
    void setEmail(String email);
    String getCity();
    void setCity(String city);
    int getLevel();
    String getZip();
    void setZip(String zip);
    boolean isActive();
    void setPhone(String phone);
}
