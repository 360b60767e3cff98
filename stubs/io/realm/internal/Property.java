// Stand-in for Realm Java's io.realm.internal.Property: the property descriptions a proxy
// registers for its table, kept in memory instead of in the native schema.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/** One persisted property of a table: its name, type, whether it is the key, and its link target. */
public class Property {

    /** Every property created so far; a property's "pointer" is its index here. */
    static final List<Property> ALL = new ArrayList<>();

    public final String name;
    public final RealmFieldType type;
    public final boolean primaryKey;
    public final String linkedClassName;

    Property(String name, RealmFieldType type, boolean primaryKey, String linkedClassName) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.linkedClassName = linkedClassName;
    }

    static synchronized long register(Property property) {
        ALL.add(property);
        return ALL.size() - 1;
    }

    static synchronized Property at(long pointer) {
        return ALL.get((int) pointer);
    }

    public static long nativeCreatePersistedProperty(String name, String internalName, int type, boolean isPrimaryKey, boolean isIndexed) {
        return register(new Property(name, RealmFieldType.values()[type], isPrimaryKey, null));
    }

    public static long nativeCreatePersistedLinkProperty(String name, String internalName, int type, String linkedClassName) {
        return register(new Property(name, RealmFieldType.values()[type], false, linkedClassName));
    }

    /** The type code of a field type; whether it is required does not matter in memory. */
    public static int convertFromRealmFieldType(RealmFieldType type, boolean isRequired) {
        return type.ordinal();
    }

    public static int a(RealmFieldType type, boolean isRequired) {
        return convertFromRealmFieldType(type, isRequired);
    }
}
