package io.realm;

import io.realm.internal.objectstore.OsObjectBuilder;

/**
 * Writes an empty list into a list column, for a proxy copying an object whose list is null.
 */
public final class o1_2 {

    public static void b(OsObjectBuilder builder, long columnKey) {
        builder.addObjectList(columnKey, new RealmList<>());
    }
}
