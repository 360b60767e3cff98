/*
 * Gives managed access to a Gallery row through ScheduledItem's accessors: string id and menuId,
 * two nullable dates, a nullable Boolean, and two link lists to File and Folder objects. The
 * nested a_2 looks up the seven column keys, the static block declares the matching schema, and A7
 * copies the realm, row, column info and excluded field names from the thread-local BaseRealm.o
 * context into n and o. Scalar setters and the list setters i0 and o0 take one of two paths
 * depending on o.b, and the list getters cache their RealmList wrappers in p and q. Fe copies a
 * ScheduledItem into a given Realm: it either rewrites the row found by primary key or creates a
 * new row, and it fills the thread-local context before constructing each proxy.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lists.ListRowAppender;
import app.model.CategoryNode;
import app.model.ScheduledItem;
import app.model.ShopInfo;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

/**
 * Managed Realm proxy of the "Gallery" model.
 */
public class u3_2
        extends ScheduledItem
        implements RealmObjectProxy {
    /**
     * Seven column keys in schema order: e is id, f is menuId, g is updateDate, h is createDate, i
     * is active, j is files and k is folders.
     */
    public static final class a_2
            extends ColumnInfo {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;

        public a_2(OsSchemaInfo schemaInfo) {
            // The 7 equals the number of keys looked up below.
            super(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Gallery");
            this.e = this.a("id", "id", objectSchemaInfo);
            this.f = this.a("menuId", "menuId", objectSchemaInfo);
            this.g = this.a("updateDate", "updateDate", objectSchemaInfo);
            this.h = this.a("createDate", "createDate", objectSchemaInfo);
            this.i = this.a("active", "active", objectSchemaInfo);
            this.j = this.a("files", "files", objectSchemaInfo);
            this.k = this.a("folders", "folders", objectSchemaInfo);
        }

        /**
         * Copies all seven keys. If either argument is another ColumnInfo subtype, the casts
         * throw.
         */
        @Override
        public final void b(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final u3_2.a_2 src = (u3_2.a_2) rawSrc;
            final u3_2.a_2 dst = (u3_2.a_2) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
        }
    }

    public static final OsObjectSchemaInfo r;

    static {
        // The 7 and 0 match the seven properties added below and the lack of computed ones. The
        // five scalar properties go through b, where only id passes true as the fourth argument.
        // The two lists go through a with their target class names, File and Folder.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Gallery", false, 7, 0);
        builder.b("", "id", RealmFieldType.STRING, true, false, false);
        builder.b("", "menuId", RealmFieldType.STRING, false, false, false);
        builder.b("", "updateDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "createDate", RealmFieldType.DATE, false, false, false);
        builder.b("", "active", RealmFieldType.BOOLEAN, false, false, false);
        builder.a("", "files", RealmFieldType.LIST, "File");
        builder.a("", "folders", RealmFieldType.LIST, "Folder");
        r = builder.d();
    }

    /**
     * n and o are set by A7. p and q hold the wrappers built by L0 and I0 and are never reset in
     * this class, so a proxy keeps returning its first wrapper.
     */
    public u3_2.a_2 n;
    public ProxyState<ScheduledItem> o;
    public RealmList<ShopInfo> p;
    public RealmList<CategoryNode> q;

    public u3_2() {
        o.b();
    }

    /**
     * Keeps the first context when o is already set. The context's e list becomes o.f, the list of
     * names that i0 and o0 check for files and folders.
     */
    @Override
    public void A7() {
        if (o != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.o.get();
        n = (u3_2.a_2) context.c;
        ProxyState<ScheduledItem> proxyState = new ProxyState<>(this);
        o = proxyState;
        proxyState.d = context.a;
        proxyState.c = context.b;
        proxyState.e = context.d;
        proxyState.f = context.e;
    }

    @Override
    public ProxyState<?> Ib() {
        return o;
    }

    @Override
    public RealmList<ShopInfo> L0() {
        // o.d.d() runs on every call, even when the cached wrapper is returned.
        o.d.d();
        // use the cached value if available
        if (p != null) {
            return p;
        } else {
            // On the first call, wraps the files column's OsList in a RealmList of ShopInfo bound
            // to o.d.
            OsList osList = o.c.getModelList(n.j);
            p = new RealmList<>(ShopInfo.class, osList, o.d);
            return p;
        }
    }

    @Override
    public void i0(RealmList<ShopInfo> value) {
        // When o.b is set, the method returns without writing unless o.e is set and files is
        // absent from o.f. A list whose l() is false is first rebuilt with copied elements. Unlike
        // the scalar setters, this path does not return after that step, so it continues into the
        // common write below.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("files")) {
                return;
            }
            // When value.l() is false, each non-null element that is not yet a proxy is replaced
            // by realm.copyToRealmOrUpdate(element). Nulls and proxies are kept as they are.
            if ((value != null) && !value.l()) {
                // The cast assumes o.d is a Realm, since copyToRealmOrUpdate is called on it.
                Realm realm = (Realm) this.o.d;
                RealmList<ShopInfo> original = value;
                value = new RealmList<>();

                for (ShopInfo shopInfoItem : original) {
                    if (shopInfoItem != null && !(shopInfoItem instanceof RealmObjectProxy)) {
                        value.add(realm.copyToRealmOrUpdate(shopInfoItem));
                        continue;
                    }
                    value.add(shopInfoItem);
                }
            }
        }

        // Example: a three-element value against an OsList whose W() is 3 takes the index-by-index
        // branch. Two elements against 3 take the other branch, which calls osList.I() and then
        // appends.
        this.o.d.d();
        OsList osList = this.o.c.getModelList(n.j);

        if (value != null && value.size() == osList.W()) {
            // equal sizes: every row is written at its own index
            int objects = value.size();
            ShopInfo linkedObject;
            // The update clause runs after the body, so ListRowSetter.a receives the row of the
            // element just passed to o.a, and its return value becomes the next index.
            for (int i = 0; i < objects; i = ListRowSetter.a(((RealmObjectProxy) linkedObject).Ib().c, osList, i, i, 1)) {
                linkedObject = value.get(i);
                this.o.a(linkedObject);
            }
        } else {
            // Runs before the null check, so a null value still reaches osList.I() and then
            // returns without appending anything.
            osList.I();
            if (value == null) {
                return;
            }
            int objects = value.size();
            ShopInfo linkedObject;
            // Same order as above: the element goes through o.a in the body, then
            // ListRowAppender.append takes its row and returns the next index.
            for (int i = 0; i < objects; i = ListRowAppender.append(((RealmObjectProxy) linkedObject).Ib().c, osList, i, 1)) {
                linkedObject = value.get(i);
                this.o.a(linkedObject);
            }
        }
    }

    @Override
    public RealmList<CategoryNode> I0() {
        // Same caching as L0, applied to the folders column and CategoryNode; o.d.d() still runs
        // on every call.
        o.d.d();
        // use the cached value if available
        if (q != null) {
            return q;
        } else {
            OsList osList = o.c.getModelList(n.k);
            q = new RealmList<>(CategoryNode.class, osList, o.d);
            return q;
        }
    }

    @Override
    public void o0(RealmList<CategoryNode> value) {
        // Works like i0 but for the folders column: it uses the same skip rules with the name
        // folders, the same rebuild of a list whose l() is false, and the same choice by size
        // between writing by index and appending.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            if (proxyState.f.contains("folders")) {
                return;
            }
            if ((value != null) && !value.l()) {
                Realm realm = (Realm) this.o.d;
                RealmList<CategoryNode> original = value;
                value = new RealmList<>();

                for (CategoryNode categoryNodeItem : original) {
                    if (categoryNodeItem != null && !(categoryNodeItem instanceof RealmObjectProxy)) {
                        value.add(realm.copyToRealmOrUpdate(categoryNodeItem));
                        continue;
                    }
                    value.add(categoryNodeItem);
                }
            }
        }

        this.o.d.d();
        OsList osList = this.o.c.getModelList(n.k);

        if (value != null && value.size() == osList.W()) {
            // equal sizes: every row is written at its own index
            int objects = value.size();
            CategoryNode linkedObject;
            // Same loop shape as in i0: ListRowSetter.a gets the current element's row and returns
            // the next index.
            for (int i = 0; i < objects; i = ListRowSetter.a(((RealmObjectProxy) linkedObject).Ib().c, osList, i, i, 1)) {
                linkedObject = value.get(i);
                this.o.a(linkedObject);
            }
        } else {
            osList.I();
            if (value == null) {
                return;
            }
            int objects = value.size();
            CategoryNode linkedObject;
            // Appends in the order of value, with each element passed through o.a before its row
            // is handed to ListRowAppender.append.
            for (int i = 0; i < objects; i = ListRowAppender.append(((RealmObjectProxy) linkedObject).Ib().c, osList, i, 1)) {
                linkedObject = value.get(i);
                this.o.a(linkedObject);
            }
        }
    }

    @Override
    public String a() {
        o.d.d();
        return o.c.getString(n.e);
    }

    @Override
    public void b(String value) {
        // Throws only when o.b is not set. Otherwise the value is ignored and id keeps its stored
        // value.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (!proxyState.b) {
            throw ExceptionsHelper.a(proxyState.d, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String s() {
        o.d.d();
        return o.c.getString(n.f);
    }

    @Override
    public void t(String value) {
        // When o.b is set, the write is dropped unless o.e is set; otherwise it goes to the table
        // by object key. In the other branch o.d.d() runs first and the row is written directly. A
        // null value takes the null-writing call in both branches.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }

            Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(n.f, row.getObjectKey(), true);
            } else {
                row.getTable().J(n.f, row.getObjectKey(), value, true);
            }

        } else {
            proxyState.d.d();
            if (value == null) {
                this.o.c.setNull(n.f);
            } else {
                this.o.c.setString(n.f, value);
            }
        }
    }

    @Override
    public Date j() {
        o.d.d();
        // Checks isNull first, so an unset date returns null and never reaches getDate.
        if (o.c.isNull(n.g)) {
            return null;
        } else {
            return o.c.getDate(n.g);
        }
    }

    @Override
    public void k(Date value) {
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(n.g, row.getObjectKey(), true);
            } else {
                row.getTable().E(n.g, row.getObjectKey(), value, true);
            }

        } else {
            proxyState.d.d();
            if (value == null) {
                this.o.c.setNull(n.g);
            } else {
                this.o.c.setDate(n.g, value);
            }
        }
    }

    @Override
    public Date i() {
        o.d.d();
        // Same null check as j(), applied to the createDate column h.
        if (o.c.isNull(n.h)) {
            return null;
        } else {
            return o.c.getDate(n.h);
        }
    }

    @Override
    public void m(Date value) {
        // Same as k(Date), applied to the createDate column h.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(n.h, row.getObjectKey(), true);
            } else {
                row.getTable().E(n.h, row.getObjectKey(), value, true);
            }

        } else {
            proxyState.d.d();
            if (value == null) {
                this.o.c.setNull(n.h);
            } else {
                this.o.c.setDate(n.h, value);
            }
        }
    }

    /**
     * Returns a boxed Boolean so that a null column can come back as null.
     */
    @Override
    public Boolean l() {
        o.d.d();
        if (o.c.isNull(n.i)) {
            return null;
        } else {
            return o.c.getBoolean(n.i);
        }
    }

    @Override
    public void o(Boolean value) {
        // The table path uses D and the row path uses setBoolean; null is handled separately in
        // each path.
        ProxyState<ScheduledItem> proxyState = this.o;
        if (proxyState.b) {
            if (!proxyState.e) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.getTable().I(n.i, row.getObjectKey(), true);
            } else {
                row.getTable().D(n.i, row.getObjectKey(), value, true);
            }

        } else {
            proxyState.d.d();
            if (value == null) {
                this.o.c.setNull(n.i);
            } else {
                this.o.c.setBoolean(n.i, value);
            }
        }
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        } else {
            // Lists show only their size, read through L0 and I0, and those calls also fill the p
            // and q caches. The printed element types, File and Folder, match the link targets
            // declared in the schema.
            StringBuilder stringBuilder = new StringBuilder("Gallery = proxy[");
            stringBuilder.append("{id:");
            stringBuilder.append(a() != null ? a() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{menuId:");
            stringBuilder.append(s() != null ? s() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{updateDate:");
            stringBuilder.append(j() != null ? j() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{createDate:");
            stringBuilder.append(i() != null ? i() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{active:");
            stringBuilder.append(l() != null ? l() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{files:");
            stringBuilder.append("RealmList<File>[").append(L0().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{folders:");
            stringBuilder.append("RealmList<Folder>[").append(I0().size()).append("]");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }

    /**
     * Copies object into realm and returns the managed result. The cache map is shared with the
     * nested ShopInfoRealmProxy and FolderRealmProxy copies. The update flag decides whether an
     * existing row with the same id is rewritten.
     */
    public static ScheduledItem Fe(Realm realm, u3_2.a_2 columnInfo, ScheduledItem object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checks a non-frozen proxy whose realm d is set. A different h from realm.h throws. An
        // equal i.c string returns the object unchanged, with nothing copied. Any other case goes
        // on to a copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.Ib().d != null) {
                BaseRealm otherRealm = objectProxy.Ib().d;
                if (otherRealm.h != realm.h) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.i.c.equals(realm.i.c)) {
                    return object;
                }
            }
        }

        ThreadLocal localObjectContext = BaseRealm.o;
        BaseRealm.RealmObjectContext threadLocalContext = (BaseRealm.RealmObjectContext) localObjectContext.get();
        // An object already in cache returns its earlier proxy, so copying the same source object
        // twice through one map gives one result.
        RealmObjectProxy cachedResult = cache.get(object);
        if (cachedResult != null) {
            return (ScheduledItem) cachedResult;
        }

        u3_2 existingObject = null;
        int index = 0;
        boolean updateExisting;
        // Looks up the id with i when the id is null and with j otherwise. A result of -1 means no
        // row, which sends an update request down the create path with update still true.
        if (update) {
            Table table = realm.p.g(ScheduledItem.class);
            long pkColumnKey = columnInfo.e;
            String value = object.a();
            long objKey;
            if (value == null) {
                objKey = table.i(pkColumnKey);
            } else {
                objKey = table.j(pkColumnKey, value);
            }
            if (objKey == -1L) {
                existingObject = null;
                updateExisting = false;
            } else {
                // Fills the context before new u3_2() and caches the proxy at once.
                // threadLocalContext.a() sits in finally, so it runs even if construction throws.
                try {
                    UncheckedRow row = table.t(objKey);
                    List<String> excludeFields = Collections.emptyList();
                    threadLocalContext.a = realm;
                    threadLocalContext.b = row;
                    threadLocalContext.c = columnInfo;
                    threadLocalContext.d = false;
                    threadLocalContext.e = excludeFields;
                    existingObject = new u3_2();
                    cache.put(object, existingObject);
                } finally {
                    threadLocalContext.a();
                }
                updateExisting = update;
            }
        } else {
            updateExisting = update;
        }

        ScheduledItem result;
        // Sets every column of the found row, including id with its own value. Each list element
        // is taken from cache if present, and otherwise copied with update forced to true.
        if (updateExisting) {
            Table table = realm.p.g(ScheduledItem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.K(columnInfo.e, object.a());
            builder.K(columnInfo.f, object.s());
            builder.d(columnInfo.g, object.j());
            builder.d(columnInfo.h, object.i());
            builder.c(columnInfo.i, object.l());
            RealmList<ShopInfo> filesList = object.L0();
            if (filesList != null) {
                RealmList<ShopInfo> realmList = new RealmList<>();

                // index is still 0 from its declaration above.
                for (; index < filesList.size(); index++) {
                    ShopInfo filesItem = filesList.get(index);
                    ShopInfo cacheItem = (ShopInfo) cache.get(filesItem);
                    if (cacheItem != null) {
                        realmList.add(cacheItem);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        realmList.add(ShopInfoRealmProxy.copyOrUpdate(realm, (ShopInfoRealmProxy.ShopInfoColumnInfo) schema.g.a(ShopInfo.class), filesItem, true, cache, flags));
                    }
                }

                builder.J(columnInfo.j, realmList);
            } else {
                // A null list is handed to o1_2.b instead of being passed to J.
                o1_2.b(builder, columnInfo.j);
            }

            RealmList<CategoryNode> foldersList = object.I0();
            if (foldersList != null) {
                RealmList<CategoryNode> realmList = new RealmList<>();

                for (int folderIndex = 0; folderIndex < foldersList.size(); folderIndex++) {
                    CategoryNode foldersItem = foldersList.get(folderIndex);
                    CategoryNode cacheItem = (CategoryNode) cache.get(foldersItem);
                    if (cacheItem != null) {
                        realmList.add(cacheItem);
                    } else {
                        RealmSchema schema = realm.p;
                        schema.a();
                        realmList.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) schema.g.a(CategoryNode.class), foldersItem, true, cache, flags));
                    }
                }

                builder.J(columnInfo.k, realmList);
            } else {
                o1_2.b(builder, columnInfo.k);
            }

            // P() runs only after all seven columns have been collected. The result is the proxy
            // built for the existing row above.
            builder.P();
            result = existingObject;
        } else {
            // Repeats the cache lookup before building a new row.
            RealmObjectProxy cacheObject = cache.get(object);
            if (cacheObject != null) {
                result = (ScheduledItem) cacheObject;
            } else {
                Table table = realm.p.g(ScheduledItem.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                builder.K(columnInfo.e, object.a());
                builder.K(columnInfo.f, object.s());
                builder.d(columnInfo.g, object.j());
                builder.d(columnInfo.h, object.i());
                builder.c(columnInfo.i, object.l());
                // Only the five scalar columns go through the builder, and N() returns the new
                // row. The wrapping proxy uses the ScheduledItem column info from the schema, not
                // the columnInfo argument.
                UncheckedRow row = builder.N();
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) localObjectContext.get();
                RealmSchema schema = realm.p;
                schema.a();
                ColumnInfo galleryColumnInfo = schema.g.a(ScheduledItem.class);
                List<String> excludeFields = Collections.emptyList();
                objectContext.a = realm;
                objectContext.b = row;
                objectContext.c = galleryColumnInfo;
                int folderIndex = 0;
                objectContext.d = false;
                objectContext.e = excludeFields;
                u3_2 newObject = new u3_2();
                result = newObject;
                // objectContext.a() runs right after construction. The proxy is cached before the
                // lists are copied, so any later cache.get(object) on the shared map during the
                // nested copies returns it.
                objectContext.a();
                ((Map) cache).put(object, result);
                // Lists are filled after the row exists, through the new proxy's own managed
                // lists, each cleared first. Nested copies receive the caller's update flag, which
                // can be true here when the id lookup found no row.
                RealmList<ShopInfo> filesList = object.L0();
                if (filesList != null) {
                    RealmList<ShopInfo> newList = newObject.L0();
                    newList.clear();

                    for (int fileIndex = 0; fileIndex < filesList.size(); fileIndex++) {
                        ShopInfo filesItem = filesList.get(fileIndex);
                        ShopInfo cacheItem = (ShopInfo) cache.get(filesItem);
                        if (cacheItem != null) {
                            newList.add(cacheItem);
                        } else {
                            RealmSchema itemSchema = realm.p;
                            itemSchema.a();
                            newList.add(ShopInfoRealmProxy.copyOrUpdate(realm, (ShopInfoRealmProxy.ShopInfoColumnInfo) itemSchema.g.a(ShopInfo.class), filesItem, update, cache, flags));
                        }
                    }
                }

                RealmList<CategoryNode> foldersList = object.I0();
                if (foldersList != null) {
                    RealmList<CategoryNode> newList = newObject.I0();
                    newList.clear();

                    // folderIndex was set to 0 above, before the proxy was created.
                    for (; folderIndex < foldersList.size(); folderIndex++) {
                        CategoryNode foldersItem = foldersList.get(folderIndex);
                        CategoryNode cacheItem = (CategoryNode) cache.get(foldersItem);
                        if (cacheItem != null) {
                            newList.add(cacheItem);
                        } else {
                            RealmSchema itemSchema = realm.p;
                            itemSchema.a();
                            newList.add(FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) itemSchema.g.a(CategoryNode.class), foldersItem, update, cache, flags));
                        }
                    }
                }
            }
        }
        // Returns one of three proxies: the one for the existing row, a cached one, or the newly
        // created one.
        return result;
    }
}
