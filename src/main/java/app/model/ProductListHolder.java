/*
 * Holds one list of Tag2 objects in Realm, with no primary key, read and replaced through j0 and
 * f1.
 */
package app.model;

import io.realm.RealmObject;

public class ProductListHolder extends RealmObject implements io.realm.n2_2 {
    public io.realm.RealmList<Tag2> collections;

    public ProductListHolder() {}

    @Override
    public io.realm.RealmList j0() {
        return collections;
    }

    @Override
    public void f1(io.realm.RealmList collections) {
        this.collections = collections;
    }
}
