package io.realm;

import app.model.Item;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Copying for the "Item" model ({@link Item}) as the proxies that link to it call it. Item is
 * stored as a plain object, so copying it in hands it to the Realm and the detached copy is the
 * object itself.
 */
public class ItemRealmProxy {

    /** Item has no table columns: it is kept as a plain object. */
    public static final class ItemColumnInfo extends ColumnInfo {
        ItemColumnInfo() {
            super(0, true);
        }
    }

    public static Item copyOrUpdate(Realm realm, ItemColumnInfo columnInfo, Item object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
    }

    public static Item createDetachedCopy(Item object, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth ? null : object;
    }
}
