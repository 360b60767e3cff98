// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo: one table's expected schema.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

/** The class name and ordered properties of one table, as a proxy declares them. */
public class OsObjectSchemaInfo {

    static final List<OsObjectSchemaInfo> ALL = new ArrayList<>();

    /** The schema's handle; {@code a} is the obfuscated name of the same value. */
    public final long nativePtr;
    public final long a;
    public final String className;
    public final List<Property> properties = new ArrayList<>();

    /**
     * The internal class name and the embedded flag are ignored in this stub, while Realm records
     * them in the schema it builds.
     */
    public OsObjectSchemaInfo(String internalClassName, String className, boolean embedded, Object unused) {
        this.className = className;
        synchronized (ALL) {
            ALL.add(this);
            this.nativePtr = ALL.size() - 1;
        }
        this.a = nativePtr;
    }

    public String getClassName() {
        return className;
    }

    /** Index of the named property, which is the column key every table of this schema uses. */
    public long columnKey(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("Property '" + name + "' not found in '" + className + "'");
    }

    public static void addProperties(long nativePtr, long[] persisted, long[] computed) {
        OsObjectSchemaInfo info;
        synchronized (ALL) {
            info = ALL.get((int) nativePtr);
        }
        // Only persisted properties are added here; the computed array is ignored, whereas Realm
        // registers computed properties as well.
        for (long p : persisted) {
            info.properties.add(Property.at(p));
        }
    }

    public static void nativeAddProperties(long nativePtr, long[] persisted, long[] computed) {
        addProperties(nativePtr, persisted, computed);
    }

    public static void a(long nativePtr, long[] persisted, long[] computed) {
        addProperties(nativePtr, persisted, computed);
    }

    /** Collects properties one by one, then builds the schema. */
    public static class Builder {

        private final OsObjectSchemaInfo info;

        public Builder(String internalClassName, String className, boolean embedded, int persistedCount, int computedCount) {
            info = new OsObjectSchemaInfo(internalClassName, className, embedded, null);
        }

        /**
         * The internal name and the indexed and required flags are dropped in this stub; Realm
         * keeps them in the property it creates.
         */
        public Builder addPersistedProperty(String internalName, String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            info.properties.add(new Property(name, type, isPrimaryKey, null));
            return this;
        }

        public Builder b(String internalName, String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed, boolean isRequired) {
            return addPersistedProperty(internalName, name, type, isPrimaryKey, isIndexed, isRequired);
        }

        public Builder addPersistedLinkProperty(String internalName, String name, RealmFieldType type, String linkedClassName) {
            info.properties.add(new Property(name, type, false, linkedClassName));
            return this;
        }

        public Builder a(String internalName, String name, RealmFieldType type, String linkedClassName) {
            return addPersistedLinkProperty(internalName, name, type, linkedClassName);
        }

        public OsObjectSchemaInfo build() {
            return info;
        }

        public OsObjectSchemaInfo d() {
            return build();
        }
    }
}
