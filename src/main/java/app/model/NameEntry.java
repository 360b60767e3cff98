/*
 * Persisted key and value pair of strings. The short-named overrides read and write the two
 * fields: u and z for nameKey, x and w for nameValue. The named methods at the end only forward to
 * them, so either set of names reaches the same fields.
 */
package app.model;

import io.realm.q5_2;

public class NameEntry extends io.realm.RealmObject implements q5_2 {
    public String nameKey;
    public String nameValue;

    public NameEntry() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }

    @Override
    public String u() {
        return this.nameKey;
    }

    @Override
    public void w(String str) {
        this.nameValue = str;
    }

    @Override
    public String x() {
        return this.nameValue;
    }

    @Override
    public void z(String str) {
        this.nameKey = str;
    }

    // The accessors above under the names the plugin checks and the notification sync call.

    public String getKey() {
        return u();
    }

    public String getValue() {
        return x();
    }

    public void setNameKey(String key) {
        z(key);
    }

    public void setNameValue(String value) {
        w(value);
    }
}
