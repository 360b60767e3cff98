/*
 * Gives managed, row-backed access to a Country record through KeyedRecord's accessors: the string
 * columns id, code and name. The nested a_2 looks up the three column keys by name, and the static
 * block builds the matching object schema. Each accessor reads or writes the row held in the proxy
 * state k, using the keys held in j. A7 copies j and k from the thread-local BaseRealm.o context,
 * so the context must be filled before it runs, and A7 must run before any accessor, because every
 * accessor dereferences k. equals compares the realm, the table and the object key; hashCode uses
 * a subset of those inputs, so equal proxies hash alike.
 */
package io.realm;

import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;

import app.model.KeyedRecord;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Managed Realm proxy of the "Country" model.
 */
public class u2_2 extends KeyedRecord
        implements RealmObjectProxy {

    /**
     * Holds the column keys for id (e), code (f) and name (g). Each key is looked up by name in
     * the Country entry of the schema info.
     */
    public static final class a_2 extends ColumnInfo {
        public long e;
        public long f;
        public long g;

        public a_2(OsSchemaInfo schemaInfo) {
            // The 3 equals the number of keys looked up below; u3_2 passes 7 for its seven
            // columns.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Country");
            this.e = this.a("id", "id", objectSchemaInfo);
            this.f = this.a("code", "code", objectSchemaInfo);
            this.g = this.a("name", "name", objectSchemaInfo);
        }

        /**
         * Copies the three keys from one a_2 to another. Both arguments must be a_2 instances, or
         * the casts throw ClassCastException.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final u2_2.a_2 src = (u2_2.a_2) rawSrc;
            final u2_2.a_2 dst = (u2_2.a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
        }
    }

    public static final OsObjectSchemaInfo l;

    static {
        // Declares three persisted string properties and no computed ones. Only id passes true as
        // the fourth argument, in line with the primary-key message thrown by b(String).
        long[] persistedProperties = new long[3];
        long[] computedProperties = new long[0];
        RealmFieldType type = RealmFieldType.STRING;
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", "", Property.a(type, false), true, false);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("code", "", Property.a(type, false), false, false);
        persistedProperties[2] = Property.nativeCreatePersistedProperty("name", "", Property.a(type, false), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Country", false, null);
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        l = info;
    }

    /**
     * Both fields are set only by A7 and read by the accessors.
     */
    public u2_2.a_2 j;
    public ProxyState<KeyedRecord> k;

    public u2_2() {
        k.b();
    }

    /**
     * Returns at once when k is already set, so only the first call copies a context. After that
     * first call, the realm, row and column info stay fixed. Context fields a, b, c, d and e go to
     * k.d, k.c, j, k.e and k.f.
     */
    @Override
    public void A7() {
        if (k != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        j = (u2_2.a_2) context.c;
        ProxyState<KeyedRecord> proxyState = new ProxyState<>(this);
        k = proxyState;
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    @Override
    public ProxyState<?> Ib() {
        return k;
    }

    @Override
    public String a() {
        // Each getter calls k.d.d() before touching the row, then reads the string column by its
        // key from j.
        k.d.d();
        return k.c.getString(j.e);
    }

    @Override
    public String R() {
        k.d.d();
        return k.c.getString(j.f);
    }

    @Override
    public void V(String value) {
        // When k.b is set, the write goes through the row's table by object key, and it is skipped
        // entirely unless k.e is also set. Otherwise k.d.d() runs and the row is written directly.
        // In both branches, a null value takes the null-writing call instead of the string call.
        ProxyState<KeyedRecord> proxyState = this.k;
        if(proxyState.b) {
            if(!proxyState.e) {
                return;
            }

            Row row = proxyState.c;
            if(value == null) {
                row.getTable().I(j.f, row.getObjectKey(), true);
            } else {
                row.getTable().J(j.f, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.d.d();
        if(value == null) {
            this.k.c.setNull(j.f);
        } else {
            this.k.c.setString(j.f, value);
        }
    }

    @Override
    public void b(String value) {
        // Throws the primary-key error only when k.b is not set. When k.b is set, the call returns
        // with the value unused, so the stored id is left as it was.
        ProxyState<KeyedRecord> proxyState = this.k;
        if(!proxyState.b) {
            throw ExceptionsHelper.a(proxyState.d, "Primary key field \'id\' cannot be changed after object was created.");
        }
    }

    @Override
    public String h() {
        k.d.d();
        return k.c.getString(j.g);
    }

    @Override
    public void e(String value) {
        // Same two-branch write as V(String), applied to the name column g.
        ProxyState<KeyedRecord> proxyState = this.k;
        if(proxyState.b) {
            if(!proxyState.e) {
                return;
            }

            Row row = proxyState.c;
            if(value == null) {
                row.getTable().I(j.g, row.getObjectKey(), true);
            } else {
                row.getTable().J(j.g, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.d.d();
            if(value == null) {
                this.k.c.setNull(j.g);
            } else {
                this.k.c.setString(j.g, value);
            }
        }
    }

    @Override
    public String toString() {
        // A proxy that fails RealmObject.isValid prints a fixed text instead of reading its columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            // Each getter that returns a non-null value is called twice, once for the test and
            // once for the append. A null column prints the text null, as in Country =
            // proxy[{id:DE},{code:null},{name:Germany}].
            StringBuilder stringBuilder = new StringBuilder("Country = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(a() != null ? a() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{code:");
            stringBuilder.append(R() != null ? R() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{name:");
            stringBuilder.append(h() != null ? h() : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    @Override
    public int hashCode() {
        String realmName = k.d.i.c;
        String tableName = k.c.getTable().r();
        long objKey = this.k.c.getObjectKey();
        // Starts at 17 and multiplies by 31 before adding each of three terms; a null k.d.i.c or a
        // null table name adds 0.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // The >>> binds tighter than ^, so the high 32 bits fold into the low ones. For example,
        // objKey 5 gives 5, and objKey 4294967297 (2^32 + 1) gives 2^32, which the int cast turns
        // into 0.
        result = 31 * result + (int)(objKey ^ objKey >>> 32);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (u2_2.class != o.getClass()) {
            return false;
        } else {
            u2_2 aCountry = (u2_2)o;
            BaseRealm realm = k.d;
            BaseRealm otherRealm = aCountry.k.d;
            // Compares the k.d.i.c strings with null on either side handled: two nulls pass, and
            // one null fails.
            String path = realm.i.c;
            String otherPath = otherRealm.i.c;
            if (path != null) {
                if (!path.equals(otherPath)) {
                    return false;
                }
            } else {
                if (otherPath != null) {
                    return false;
                }
            }

            // The realms must also agree on B() and on the version ID of their k field, so the
            // same row read at two different versions compares unequal.
            if (realm.B() != otherRealm.B()) {
                return false;
            } else if (!realm.k.getVersionID().equals(otherRealm.k.getVersionID())) {
                return false;
            } else {
                String tableName = k.c.getTable().r();
                String otherTableName = aCountry.k.c.getTable().r();
                if (tableName != null) {
                    if (!tableName.equals(otherTableName)) {
                        return false;
                    }
                } else {
                    if (otherTableName != null) {
                        return false;
                    }
                }

                // Last check: the same object key in tables of the same name.
                return k.c.getObjectKey() == aCountry.k.c.getObjectKey();
            }
        }
    }
}
