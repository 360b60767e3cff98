/*
 * Persisted option with a code, an id, a label, an optional count and a list of NamedValueEntry
 * values. Each short-named override reads or writes one of those fields.
 */
package app.model;

import io.realm.RealmList;
import io.realm.b4_2;

public class Option extends io.realm.RealmObject implements b4_2 {

    public Option() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }
    public String code;
    public String optionId;
    public String label;
    public RealmList<NamedValueEntry> values;
    /**
     * Boxed, so an option can have no count, and A() then returns null.
     */
    public Integer count;

    @Override
    public Integer A() {
        return this.count;
    }

    @Override
    public void B(Integer count) {
        this.count = count;
    }

    @Override
    public String L4() {
        return this.code;
    }

    @Override
    public RealmList V2() {
        return this.values;
    }

    @Override
    public String c() {
        return this.label;
    }

    @Override
    public void d(String str) {
        this.label = str;
    }

    @Override
    public String f() {
        return this.optionId;
    }

    @Override
    public void g(String str) {
        this.optionId = str;
    }

    @Override
    public void o2(String str) {
        this.code = str;
    }

    @Override
    public void z9(RealmList realmList) {
        this.values = realmList;
    }
}
