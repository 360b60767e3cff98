// Stand-in for Realm Java's io.realm.RealmSchema.
package io.realm;

import io.realm.internal.ColumnIndices;
import io.realm.internal.Table;

/** The tables and column keys of a Realm; {@code g} names the column keys as the obfuscated proxies do. */
public class RealmSchema {

    public final ColumnIndices columnIndices;
    public final ColumnIndices g;
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
        this.columnIndices = store.columnIndices;
        this.g = columnIndices;
    }

    /** Column keys are ready from the start, so nothing is left to check. */
    public void checkIndices() {
    }

    public void a() {
        checkIndices();
    }

    public Table getTable(Class<? extends RealmModel> clazz) {
        return store.table(clazz);
    }

    public Table g(Class<? extends RealmModel> clazz) {
        return getTable(clazz);
    }
}
