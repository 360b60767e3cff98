/*
 * Holds a Realm record keyed by an int id, with code, name, label and url strings, an enabled flag
 * and a link to a parent Item. Each field has one getter and one setter among the short-named
 * overrides of j3_2.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.j3_2;

public class KeyedEntity extends RealmObject implements j3_2 {
    /**
     * Int primary key that starts at 0 until Ea assigns an id, so unassigned records would all
     * share key 0.
     */
    @PrimaryKey
    public int id;
    public String code;
    public String name;
    public boolean enabled;
    public String url;
    public String label;
    public Item parent;

    public KeyedEntity() {
    }

    @Override
    public void Ea(int id) {
        this.id = id;
    }

    @Override
    public String Jb() {
        return label;
    }

    @Override
    public Item K0() {
        return parent;
    }

    @Override
    public void N0(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String Pd() {
        return name;
    }

    @Override
    public void Y0(Item parent) {
        this.parent = parent;
    }

    @Override
    public void e(String code) {
        this.code = code;
    }

    @Override
    public String h() {
        return code;
    }

    @Override
    public void ic(String name) {
        this.name = name;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String n() {
        return url;
    }

    @Override
    public void p(String url) {
        this.url = url;
    }

    @Override
    public boolean u0() {
        return enabled;
    }

    @Override
    public void v3(String label) {
        this.label = label;
    }

}
