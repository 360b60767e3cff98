/*
 * Backs a FooterElement with a row of the Realm table of that name. The static block describes ten
 * persisted columns, with id as the string primary key, and a_2 turns those column names into
 * column keys. Fe copies an unmanaged FooterElement into a Realm, either by creating a row or,
 * with update set, by overwriting the row whose id matches. Each proxy gets its realm, row and
 * column keys from the thread-local object context in realm$injectObjectContext. Its getters and
 * setters then read and write that row through r and q.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;
import app.model.FooterElement;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class q3_2 extends FooterElement implements RealmObjectProxy {

  /**
   * Holds the column key of each of the ten FooterElement properties, looked up by name, so that
   * accessors can address columns by key. The fields run e to n, in the same order as the
   * properties registered in the static block.
   */
  public static final class a_2 extends ColumnInfo {
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public long m;
    public long n;

    public a_2(OsSchemaInfo schemaInfo) {
      // Sized for the ten columns that are registered just below.
      super(10, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FooterElement");
      this.e = addColumnDetails("id", "id", objectSchemaInfo);
      this.f = addColumnDetails("applicationId", "applicationId", objectSchemaInfo);
      this.g = addColumnDetails("applicationVersionId", "applicationVersionId", objectSchemaInfo);
      this.h = addColumnDetails("bodyHtml", "bodyHtml", objectSchemaInfo);
      this.i = addColumnDetails("createDate", "createDate", objectSchemaInfo);
      this.j = addColumnDetails("link", "link", objectSchemaInfo);
      this.k = addColumnDetails("shopifyPageId", "shopifyPageId", objectSchemaInfo);
      this.l = addColumnDetails("title", "title", objectSchemaInfo);
      this.m = addColumnDetails("updateDate", "updateDate", objectSchemaInfo);
      this.n = addColumnDetails("active", "active", objectSchemaInfo);
    }

    /**
     * Overwrites all ten keys of dst with those of src. Both arguments must be a_2 instances, or
     * the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo src, ColumnInfo dst) {
      final a_2 src2 = (a_2) src;
      final a_2 dst2 = (a_2) dst;
      dst2.e = src2.e;
      dst2.f = src2.f;
      dst2.g = src2.g;
      dst2.h = src2.h;
      dst2.i = src2.i;
      dst2.j = src2.j;
      dst2.k = src2.k;
      dst2.l = src2.l;
      dst2.m = src2.m;
      dst2.n = src2.n;
    }
  }

  /**
   * Schema description of the FooterElement table, built once when the class loads.
   */
  public static final OsObjectSchemaInfo s;
  /**
   * Column keys for this proxy's table, taken from the object context at injection.
   */
  public a_2 q;
  /**
   * Links this proxy to its Realm and row. realm$injectObjectContext is the only place that
   * assigns it, and every accessor dereferences it.
   */
  public ProxyState<FooterElement> r;

  static {
    // Ten persisted properties and no computed ones, which matches the ten columns a_2 resolves.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "FooterElement", false, 10, 0);
    // Only id has the first flag set, which makes it the primary key that Fe matches on. Every
    // property has the remaining flags false, so nulls are allowed, as the getters that return
    // null expect.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "applicationId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "applicationVersionId", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "bodyHtml", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "createDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "link", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "shopifyPageId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "updateDate", RealmFieldType.DATE, false, false, false);
    builder.addPersistedProperty("", "active", RealmFieldType.BOOLEAN, false, false, false);
    s = builder.build();
  }

  public q3_2() {
    // r has no initializer, so it must already have been set from the object context by the time
    // this runs; otherwise this call throws NullPointerException.
    r.setConstructionFinished();
  }

  // Returns a managed copy of the object; with update set, the row holding the same id is reused and overwritten.
  public static FooterElement Fe(Realm realm, a_2 columnInfo, FooterElement object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A managed, unfrozen object may already live in the target Realm and need no copy.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().realm != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
        // Copying from a Realm opened on another thread is rejected outright.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // The same file path means the object is already in this Realm, so it is returned as is.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to the managed proxies made for them, so an object met twice
    // maps to a single row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (FooterElement) cachedRealmObject;
    }
    FooterElement realmObject = null;
    // With update set, the existing row is found by id. A null id is searched with findFirstNull,
    // because a string search cannot match null.
    if (update) {
      Table table = realm.schema.getTable(FooterElement.class);
      long pkColumnKey = columnInfo.e;
      String value = object.a();
      long objKey;
      if (value == null) {
        objKey = table.findFirstNull(pkColumnKey);
      } else {
        objKey = table.findFirstString(pkColumnKey, value);
      }
      // -1 means no row has that id. For example, an id absent from the table gives -1, update
      // turns false, and the insert branch below creates a new row.
      if (objKey == -1L) {
        update = false;
      } else {
        try {
          UncheckedRow row = table.getUncheckedRow(objKey);
          List<String> excludeFields = Collections.emptyList();
          // The context must be filled before new q3_2() so that injection picks up this row. The
          // finally block clears it, so a failed construction leaves no stale row for the next
          // proxy.
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = excludeFields;
          realmObject = new q3_2();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }
    // Writes all ten source values over the matched row. realmObject is already the proxy bound to
    // that row. The getter-to-column pairing here must stay the same as in the insert branch.
    if (update) {
      Table table = realm.schema.getTable(FooterElement.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);
      builder.addString(columnInfo.e, object.a());
      builder.addString(columnInfo.f, object.q());
      builder.addString(columnInfo.g, object.I());
      builder.addString(columnInfo.h, object.J());
      builder.addDate(columnInfo.i, object.i());
      builder.addString(columnInfo.j, object.S());
      builder.addInteger(columnInfo.k, object.k1());
      builder.addString(columnInfo.l, object.c());
      builder.addDate(columnInfo.m, object.j());
      builder.addBoolean(columnInfo.n, object.l());
      builder.updateExistingTopLevelObject();
    } else {
      // Checked again because this branch is also reached when no existing row was found.
      RealmObjectProxy cachedCopy = cache.get(object);
      if (cachedCopy != null) {
        realmObject = (FooterElement) cachedCopy;
      } else {
        Table table = realm.schema.getTable(FooterElement.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.e, object.a());
        builder.addString(columnInfo.f, object.q());
        builder.addString(columnInfo.g, object.I());
        builder.addString(columnInfo.h, object.J());
        builder.addDate(columnInfo.i, object.i());
        builder.addString(columnInfo.j, object.S());
        builder.addInteger(columnInfo.k, object.k1());
        builder.addString(columnInfo.l, object.c());
        builder.addDate(columnInfo.m, object.j());
        builder.addBoolean(columnInfo.n, object.l());
        // Creates the row with all ten values at once, including id as its primary key.
        UncheckedRow row = builder.createNewObject();
        final BaseRealm.RealmObjectContext newObjectContext = BaseRealm.objectContext.get();
        RealmSchema schema = realm.schema;
        schema.a();
        // The new proxy takes the column info registered in the schema, not the columnInfo
        // argument.
        ColumnInfo newColumnInfo = schema.columnIndices.getColumnInfo(FooterElement.class);
        List<String> excludeFields = Collections.emptyList();
        newObjectContext.realm = realm;
        newObjectContext.row = row;
        newObjectContext.columnInfo = newColumnInfo;
        newObjectContext.acceptDefaultValue = false;
        newObjectContext.excludeFields = excludeFields;
        realmObject = new q3_2();
        // Cleared right after construction. No finally guards this, so the context is left filled
        // if the constructor throws.
        newObjectContext.clear();
        cache.put(object, (RealmObjectProxy) realmObject);
      }
    }
    return realmObject;
  }

  /**
   * Runs at most once per instance: later calls return early because r is already set. It copies
   * realm, row, default-value policy and excluded fields out of the thread-local context.
   */
  @Override
  public void realm$injectObjectContext() {
    if (r != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    q = (a_2) context.columnInfo;
    r = new ProxyState<FooterElement>(this);
    r.realm = context.realm;
    r.row = context.row;
    r.acceptDefaultValue = context.acceptDefaultValue;
    r.excludeFields = context.excludeFields;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return r;
  }

  @Override
  public String a() {
    // Each getter first checks that the Realm is still usable, then reads the column through its
    // key in q.
    r.realm.checkIfValid();
    return r.row.getString(q.e);
  }

  /**
   * Setter for the primary key id. It never writes a value: while under construction the call is
   * ignored, and afterwards it throws.
   */
  @Override
  public void b(String value) {
    if (!r.underConstruction) {
      throw ExceptionsHelper.a(r.realm, "Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String q() {
    r.realm.checkIfValid();
    return r.row.getString(q.f);
  }

  @Override
  public void r(String value) {
    // While under construction, a value is written only if the context accepted default values. It
    // is written through the table with the default flag set. After construction, validity is
    // checked and null clears the column. The other setters follow the same pattern.
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.f, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(q.f, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.f);
      return;
    }
    r.row.setString(q.f, value);
  }

  @Override
  public String I() {
    r.realm.checkIfValid();
    return r.row.getString(q.g);
  }

  @Override
  public void H(String value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.g, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(q.g, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.g);
      return;
    }
    r.row.setString(q.g, value);
  }

  @Override
  public String J() {
    r.realm.checkIfValid();
    return r.row.getString(q.h);
  }

  @Override
  public void c0(String value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.h, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(q.h, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.h);
      return;
    }
    r.row.setString(q.h, value);
  }

  @Override
  public Date i() {
    r.realm.checkIfValid();
    // Null is checked first because a null date column has no date to read.
    if (r.row.isNull(q.i)) {
      return null;
    }
    return r.row.getDate(q.i);
  }

  @Override
  public void m(Date value) {
    // Writes createDate (column i). k writes updateDate (column m).
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.i, row.getObjectKey(), true);
        return;
      }
      row.getTable().setDate(q.i, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.i);
      return;
    }
    r.row.setDate(q.i, value);
  }

  @Override
  public Date j() {
    r.realm.checkIfValid();
    if (r.row.isNull(q.m)) {
      return null;
    }
    return r.row.getDate(q.m);
  }

  @Override
  public void k(Date value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.m, row.getObjectKey(), true);
        return;
      }
      row.getTable().setDate(q.m, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.m);
      return;
    }
    r.row.setDate(q.m, value);
  }

  @Override
  public String S() {
    r.realm.checkIfValid();
    return r.row.getString(q.j);
  }

  @Override
  public void T(String value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.j, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(q.j, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.j);
      return;
    }
    r.row.setString(q.j, value);
  }

  @Override
  public Long k1() {
    r.realm.checkIfValid();
    // getLong yields a primitive, so a null column must be reported as null before it is read.
    if (r.row.isNull(q.k)) {
      return null;
    }
    return r.row.getLong(q.k);
  }

  @Override
  public void m4(Long value) {
    // Writes the integer column k. Null clears it.
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.k, row.getObjectKey(), true);
        return;
      }
      row.getTable().setLong(q.k, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.k);
      return;
    }
    r.row.setLong(q.k, value);
  }

  @Override
  public String c() {
    r.realm.checkIfValid();
    return r.row.getString(q.l);
  }

  @Override
  public void d(String value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.l, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(q.l, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.l);
      return;
    }
    r.row.setString(q.l, value);
  }

  @Override
  public Boolean l() {
    r.realm.checkIfValid();
    // Same null check as k1, because getBoolean yields a primitive.
    if (r.row.isNull(q.n)) {
      return null;
    }
    return r.row.getBoolean(q.n);
  }

  @Override
  public void o(Boolean value) {
    if (r.underConstruction) {
      if (!r.acceptDefaultValue) { return; }
      Row row = r.row;
      if (value == null) {
        row.getTable().setNull(q.n, row.getObjectKey(), true);
        return;
      }
      row.getTable().setBoolean(q.n, row.getObjectKey(), value, true);
      return;
    }
    r.realm.checkIfValid();
    if (value == null) {
      r.row.setNull(q.n);
      return;
    }
    r.row.setBoolean(q.n, value);
  }

  /**
   * Two proxies are equal only if they share the file path, the frozen state, the Realm version,
   * the table name and the object key. An unmanaged or different class never matches.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    q3_2 aFooterElement = (q3_2)o;

    BaseRealm realm = r.realm;
    BaseRealm otherRealm = aFooterElement.r.realm;
    String path = realm.configuration.canonicalPath;
    String otherPath = otherRealm.configuration.canonicalPath;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = r.row.getTable().getName();
    String otherTableName = aFooterElement.r.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (r.row.getObjectKey() != aFooterElement.r.row.getObjectKey()) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Uses path, table and key, but not the version or frozen state. Equal objects still hash
    // alike, because they agree on all three.
    String realmName = r.realm.configuration.canonicalPath;
    String tableName = r.row.getTable().getName();
    long objectKey = r.row.getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int. For example, key 5 gives 5 ^ 0 = 5.
    result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
    return result;
  }
}
