package io.realm;

import app.model.ShopInfo;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Copying for the "File" model ({@link ShopInfo}) as the proxies that link to it call it. ShopInfo is
 * stored as a plain object, so copying it in hands it to the Realm and the detached copy is the
 * object itself.
 */
public class ShopInfoRealmProxy {

    /** ShopInfo has no table columns: it is kept as a plain object. */
    public static final class ShopInfoColumnInfo extends ColumnInfo {
        ShopInfoColumnInfo() {
            super(0, true);
        }
    }

    public static ShopInfo copyOrUpdate(Realm realm, ShopInfoColumnInfo columnInfo, ShopInfo object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
    }

    public static ShopInfo createDetachedCopy(ShopInfo object, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth ? null : object;
    }
}
