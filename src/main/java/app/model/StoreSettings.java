/*
 * Stores one store's settings in Realm, keyed by storeKey, with a name, address, timezone,
 * currency, a maximum item count and four nullable flags. Each field has a getter and setter
 * implementing a5_2. The constructor clears every field through those setters, and equality
 * compares only the key.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.a5_2;
import io.realm.annotations.PrimaryKey;

import java.util.Objects;

public class StoreSettings extends RealmObject
        implements a5_2 {
    @PrimaryKey
    public String storeKey;
    public String storeName;
    public String storeAddress;
    /**
     * The flags and maxItems are boxed, so each can be null as well as hold a value; unboxing a
     * null one throws NullPointerException.
     */
    public Boolean isEnabled;
    public Boolean isDefault;
    public Boolean isPublic;
    public Boolean isTaxIncluded;
    public String timezone;
    public String currency;
    public Integer maxItems;

    /**
     * Sets all ten fields to null through the a5_2 setters; for example, e(null) clears timezone
     * and B(null) clears maxItems.
     */
    public StoreSettings() {
        Ec(null);
        G1(null);
        ja(null);
        M5(null);
        q1(null);
        l6(null);
        e(null);
        B(null);
        w1(null);
        me(null);
    }

    @Override
    public String Yd() {
        return storeKey;
    }

    @Override
    public void Ec(String str) {
        storeKey = str;
    }

    @Override
    public String w7() {
        return storeName;
    }

    @Override
    public void G1(String str) {
        this.storeName = str;
    }

    @Override
    public String je() {
        return storeAddress;
    }

    @Override
    public void ja(String str) {
        this.storeAddress = str;
    }

    @Override
    public Boolean Q4() {
        return isEnabled;
    }

    @Override
    public void M5(Boolean bool) {
        this.isEnabled = bool;
    }

    @Override
    public Boolean U7() {
        return isPublic;
    }

    @Override
    public void w1(Boolean bool) {
        this.isPublic = bool;
    }

    @Override
    public Boolean Ja() {
        return isDefault;
    }

    @Override
    public void me(Boolean bool) {
        this.isDefault = bool;
    }

    @Override
    public Boolean H4() {
        return isTaxIncluded;
    }

    /**
     * Takes a Boolean, despite the parameter name, and sets isTaxIncluded.
     */
    @Override
    public void l6(Boolean str) {
        isTaxIncluded = str;
    }

    @Override
    public String h() {
        return timezone;
    }

    @Override
    public void e(String str) {
        this.timezone = str;
    }

    @Override
    public String Z0() {
        return currency;
    }

    @Override
    public void q1(String str) {
        this.currency = str;
    }

    @Override
    public Integer A() {
        return maxItems;
    }

    @Override
    public void B(Integer num) {
        this.maxItems = num;
    }

    /**
     * Uses Objects.equals, so two settings with null keys are equal. hashCode returns 0 for a null
     * key, which keeps it consistent with this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StoreSettings storeSettings = (StoreSettings) obj;
        return Objects.equals(Yd(), storeSettings.Yd());
    }

    @Override
    public int hashCode() {
        return Yd() != null ? Yd().hashCode() : 0;
    }
}
