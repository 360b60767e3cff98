/*
 * Every method here switches on the same nine model classes and compares Class objects with ==.
 * Each class is sent to the proxy type registered for it in the schema map. A class outside that
 * set makes createColumnInfo and newInstance throw IllegalArgumentException, while copyOrUpdate
 * and createDetachedCopy send it to their CategoryNode branch. The copy methods first map a
 * managed proxy back to its model class, so managed and unmanaged objects take the same branch. No
 * state is held: copyOrUpdate reads the column info it needs from the Realm's schema on each call.
 */
package io.realm;

import app.model.CategoryNode;
import app.model.FooterElement;
import app.model.ItemList;
import app.model.KeyedRecord;
import app.model.ProgressRecord;
import app.model.ScheduledItem;
import app.model.Settings;
import app.model.ShopInfo;
import app.model.Tag;
import app.model.Tag2;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tells the Realm which models have a managed proxy and how to build, copy in and copy out each
 * one, as Realm's build step generates it. The Country (u2_2), Gallery (u3_2) and FooterElement
 * (q3_2) proxies have no copy-out of their own, and Country no copy-in; those are written here
 * through the models' accessors.
 */
public class DefaultRealmModuleMediator extends RealmProxyMediator {

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // LinkedHashMap keeps the entries in the order written below. The keys are the models this
        // mediator serves, and each value is the schema object exposed by that model's proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new LinkedHashMap<>();
        map.put(KeyedRecord.class, u2_2.l);
        map.put(ScheduledItem.class, u3_2.r);
        map.put(FooterElement.class, q3_2.s);
        map.put(Tag2.class, RealmStringProxy.expectedObjectSchemaInfo);
        map.put(Settings.class, UnitPriceProxy.expectedObjectSchemaInfo);
        map.put(Tag.class, ApplicationMessageProxy.schemaInfo);
        map.put(ItemList.class, ForceUpdateProxy.schemaInfo);
        map.put(CategoryNode.class, FolderRealmProxy.schemaInfo);
        map.put(ProgressRecord.class, ProductInfoGroupRealmProxy.expectedObjectSchemaInfo);
        return map;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo info) {
        // The branches name the same nine classes as newInstance, the copy methods and the schema
        // map, so a new model needs a branch in each of them.
        if (clazz == KeyedRecord.class) {
            return new u2_2.a_2(info);
        } else if (clazz == ScheduledItem.class) {
            return new u3_2.a_2(info);
        } else if (clazz == FooterElement.class) {
            return new q3_2.a_2(info);
        } else if (clazz == Tag2.class) {
            return new RealmStringProxy.RealmStringColumnInfo(info);
        } else if (clazz == Settings.class) {
            return new UnitPriceProxy.UnitPriceColumnInfo(info);
        } else if (clazz == Tag.class) {
            return new ApplicationMessageProxy.ApplicationMessageColumnInfo(info);
        } else if (clazz == ItemList.class) {
            return new ForceUpdateProxy.ForceUpdateColumnInfo(info);
        } else if (clazz == CategoryNode.class) {
            return new FolderRealmProxy.FolderColumnInfo(info);
        } else if (clazz == ProgressRecord.class) {
            return new ProductInfoGroupRealmProxy.ProductInfoGroupColumnInfo(info);
        }
        // Reached for any class outside the nine above, subclasses included, since each test is ==
        // rather than instanceof.
        throw new IllegalArgumentException(clazz + " has no proxy");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E newInstance(Class<E> clazz) {
        RealmModel proxy;
        if (clazz == KeyedRecord.class) {
            proxy = new u2_2();
        } else if (clazz == ScheduledItem.class) {
            proxy = new u3_2();
        } else if (clazz == FooterElement.class) {
            proxy = new q3_2();
        } else if (clazz == Tag2.class) {
            proxy = new RealmStringProxy();
        } else if (clazz == Settings.class) {
            proxy = new UnitPriceProxy();
        } else if (clazz == Tag.class) {
            proxy = new ApplicationMessageProxy();
        } else if (clazz == ItemList.class) {
            proxy = new ForceUpdateProxy();
        } else if (clazz == CategoryNode.class) {
            proxy = new FolderRealmProxy();
        } else if (clazz == ProgressRecord.class) {
            proxy = new ProductInfoGroupRealmProxy();
        } else {
            throw new IllegalArgumentException(clazz + " has no proxy");
        }
        // The cast to E is unchecked at runtime because E is erased; the caller gets the proxy
        // built in the matching branch.
        return (E) proxy;
    }

    private static Class<?> modelClass(RealmModel object) {
        // A managed object is an instance of a generated subclass that implements
        // RealmObjectProxy, so its superclass is the model; an unmanaged object's own class
        // already is the model.
        return object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Resolving the model class first lets a managed object and its unmanaged original share
        // one branch and one ColumnInfo lookup.
        Class<?> clazz = modelClass(object);
        ColumnInfo info = realm.schema.columnIndices.getColumnInfo(clazz);
        RealmModel copy;
        if (clazz == KeyedRecord.class) {
            // KeyedRecord goes through copyCountry below, which takes no cache, so each call looks
            // its row up by key instead of reusing an earlier copy.
            copy = copyCountry(realm, (u2_2.a_2) info, (KeyedRecord) object, update, flags);
        } else if (clazz == ScheduledItem.class) {
            copy = u3_2.Fe(realm, (u3_2.a_2) info, (ScheduledItem) object, update, cache, flags);
        } else if (clazz == FooterElement.class) {
            copy = q3_2.Fe(realm, (q3_2.a_2) info, (FooterElement) object, update, cache, flags);
        } else if (clazz == Tag2.class) {
            copy = RealmStringProxy.copyOrUpdate(realm, (RealmStringProxy.RealmStringColumnInfo) info, (Tag2) object, update, cache, flags);
        } else if (clazz == Settings.class) {
            copy = UnitPriceProxy.copyOrUpdate(realm, (UnitPriceProxy.UnitPriceColumnInfo) info, (Settings) object, update, cache, flags);
        } else if (clazz == Tag.class) {
            copy = ApplicationMessageProxy.copyOrUpdate(realm, (ApplicationMessageProxy.ApplicationMessageColumnInfo) info, (Tag) object, update, cache, flags);
        } else if (clazz == ItemList.class) {
            copy = ForceUpdateProxy.copyOrUpdate(realm, (ForceUpdateProxy.ForceUpdateColumnInfo) info, (ItemList) object, update, cache, flags);
        } else if (clazz == ProgressRecord.class) {
            copy = ProductInfoGroupRealmProxy.copyOrUpdate(realm, (ProductInfoGroupRealmProxy.ProductInfoGroupColumnInfo) info, (ProgressRecord) object, update, cache, flags);
        } else {
            // The last branch has no class test: it serves CategoryNode and casts both info and
            // object to the CategoryNode types.
            copy = FolderRealmProxy.copyOrUpdate(realm, (FolderRealmProxy.FolderColumnInfo) info, (CategoryNode) object, update, cache, flags);
        }
        return (E) copy;
    }

    /** Adds a Country row, or with update writes code and name over the row with the same id. */
    private static KeyedRecord copyCountry(Realm realm, u2_2.a_2 info, KeyedRecord object, boolean update, Set<ImportFlag> flags) {
        // An object that is already a managed proxy comes back as it is; no row is written and
        // update is ignored.
        if (object instanceof RealmObjectProxy) {
            return object;
        }
        Table table = realm.getTable(KeyedRecord.class);
        // Column e holds the key: a null id is matched with findFirstNull, any other id with
        // findFirstString. Example: for id "FR" with a row already holding "FR", objKey is that
        // row's key; otherwise it is NO_MATCH.
        long objKey = object.a() == null ? table.findFirstNull(info.e) : table.findFirstString(info.e, object.a());
        // With update false, a key that already exists is an error, and the exception is thrown
        // before anything is written; with update true, the matched row is overwritten below.
        if (objKey != Table.NO_MATCH && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + object.a());
        }
        // All three columns are set on the builder before the insert or overwrite is chosen, so
        // both paths write the same values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(info.e, object.a());
        builder.addString(info.f, object.R());
        builder.addString(info.g, object.h());
        // NO_MATCH means a new row whose key comes from createNewObject; otherwise the builder
        // writes over the matched row and objKey keeps the key found above.
        if (objKey == Table.NO_MATCH) {
            objKey = builder.createNewObject().getObjectKey();
        } else {
            builder.updateExistingTopLevelObject();
        }
        // The result is the managed row read back by its key, not the argument, so later changes
        // to the argument do not reach the Realm.
        return realm.get(KeyedRecord.class, objKey, false, Collections.<String>emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createDetachedCopy(E object, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The KeyedRecord and FooterElement branches copy fields directly, with no depth check and
        // no cache entry; ScheduledItem passes maxDepth and cache only to its folders.
        Class<?> clazz = modelClass(object);
        RealmModel copy;
        if (clazz == KeyedRecord.class) {
            KeyedRecord source = (KeyedRecord) object;
            KeyedRecord country = new KeyedRecord();
            country.b(source.a());
            country.V(source.R());
            country.e(source.h());
            copy = country;
        } else if (clazz == ScheduledItem.class) {
            ScheduledItem source = (ScheduledItem) object;
            ScheduledItem gallery = new ScheduledItem();
            gallery.b(source.a());
            gallery.t(source.s());
            gallery.k(source.j());
            gallery.m(source.i());
            gallery.o(source.l());
            // The ShopInfo elements go into the new list as the same objects that L0() returns;
            // only the folders below pass through a detached-copy method.
            RealmList<ShopInfo> files = new RealmList<>();
            files.addAll(source.L0());
            gallery.i0(files);
            RealmList<CategoryNode> folders = new RealmList<>();
            for (CategoryNode folder : source.I0()) {
                // Folders are copied at depth 1, one level below the gallery, so with maxDepth 0
                // FolderRealmProxy receives a depth above the limit; the caller's cache is passed
                // along.
                folders.add(FolderRealmProxy.createDetachedCopy(folder, 1, maxDepth, cache));
            }
            gallery.o0(folders);
            copy = gallery;
        } else if (clazz == FooterElement.class) {
            FooterElement source = (FooterElement) object;
            // Ten fields are copied one by one through the model's accessor pairs; maxDepth is not
            // read here.
            FooterElement footer = new FooterElement();
            footer.b(source.a());
            footer.r(source.q());
            footer.H(source.I());
            footer.c0(source.J());
            footer.m(source.i());
            footer.k(source.j());
            footer.T(source.S());
            footer.m4(source.k1());
            footer.d(source.c());
            footer.o(source.l());
            copy = footer;
        } else if (clazz == Tag2.class) {
            // Models with their own proxy method start at depth 0, the top of the copy.
            copy = RealmStringProxy.createDetachedCopy((Tag2) object, 0, maxDepth, cache);
        } else if (clazz == Settings.class) {
            copy = UnitPriceProxy.createDetachedCopy((Settings) object, 0, maxDepth, cache);
        } else if (clazz == Tag.class) {
            copy = ApplicationMessageProxy.createDetachedCopy((Tag) object, 0, maxDepth, cache);
        } else if (clazz == ItemList.class) {
            copy = ForceUpdateProxy.createDetachedCopy((ItemList) object, 0, maxDepth, cache);
        } else if (clazz == ProgressRecord.class) {
            copy = ProductInfoGroupRealmProxy.createDetachedCopy((ProgressRecord) object, 0, maxDepth, cache);
        } else {
            // As in copyOrUpdate, this last branch has no class test and casts to CategoryNode.
            copy = FolderRealmProxy.createDetachedCopy((CategoryNode) object, 0, maxDepth, cache);
        }
        return (E) copy;
    }
}
