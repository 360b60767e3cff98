/*
 * Persisted code and label pair. y() and v() read and write code, and c() and d() read and write
 * label.
 */
package app.model;

public class KeyValueEntry extends io.realm.RealmObject implements io.realm.z2_2 {
    public KeyValueEntry() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }
    public String code;
    public String label;

    @Override
    public String c() {
        return this.label;
    }

    @Override
    public void d(String label) {
        this.label = label;
    }

    @Override
    public void v(String code) {
        this.code = code;
    }

    @Override
    public String y() {
        return this.code;
    }
}
