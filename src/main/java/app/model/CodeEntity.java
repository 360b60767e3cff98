/*
 * Holds a code entry with a value, a display label and an enabled flag as a Realm object keyed by
 * code; the overrides of l4_2 read and write these four fields.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.l4_2;

public class CodeEntity extends RealmObject implements l4_2 {
    /**
     * Primary key, so each code is stored at most once.
     */
    @PrimaryKey
    public String code;
    public String value;
    public String label;
    public boolean enabled;

    public CodeEntity() {
    }

    @Override
    public String C2() {
        return label;
    }

    @Override
    public void Nd(String label) {
        this.label = label;
    }

    @Override
    public String a() {
        return code;
    }

    @Override
    public void b(String code) {
        this.code = code;
    }

    @Override
    public boolean h0() {
        return enabled;
    }

    @Override
    public void ud(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void v(String value) {
        this.value = value;
    }

    @Override
    public String y() {
        return value;
    }

}
