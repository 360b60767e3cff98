// Stand-in for Realm Java's io.realm.internal.ColumnInfo: base of each proxy's column-key holder.
package io.realm.internal;

/** Holds a table's column keys; a subclass looks each one up by name. */
public abstract class ColumnInfo {

    protected ColumnInfo(int columnCount, boolean mutable) {
    }

    /** Returns the column key of the named property of the given schema. */
    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo info) {
        return info.columnKey(internalName);
    }

    protected final long a(String javaName, String internalName, OsObjectSchemaInfo info) {
        return addColumnDetails(javaName, internalName, info);
    }

    /** Copies the keys of one holder into another; subclasses override one of the two names. */
    public void copy(ColumnInfo src, ColumnInfo dst) {
    }

    public void b(ColumnInfo src, ColumnInfo dst) {
        copy(src, dst);
    }
}
