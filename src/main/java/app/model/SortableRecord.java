/*
 * Persisted record holding one int sort order, read by C0() and written by c6(). Being a
 * primitive, it defaults to 0 and is never null.
 */
package app.model;

import io.realm.o5_2;

public class SortableRecord extends io.realm.RealmObject implements o5_2 {
    public SortableRecord() {
        if (this instanceof io.realm.internal.RealmObjectProxy) {
            ((io.realm.internal.RealmObjectProxy) this).A7();
        }
    }
    public int sortOrder;

    @Override
    public int C0() {
        return this.sortOrder;
    }

    @Override
    public void c6(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
