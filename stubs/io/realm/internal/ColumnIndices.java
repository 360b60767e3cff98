// Stand-in for Realm Java's io.realm.internal.ColumnIndices.
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** The column-key holder of each proxy model class; null for models stored as plain objects. */
public class ColumnIndices {

    private final Map<Class<?>, ColumnInfo> infos = new HashMap<>();

    public void put(Class<?> clazz, ColumnInfo info) {
        infos.put(clazz, info);
    }

    public ColumnInfo getColumnInfo(Class<?> clazz) {
        return infos.get(clazz);
    }

    public ColumnInfo a(Class<?> clazz) {
        return getColumnInfo(clazz);
    }
}
