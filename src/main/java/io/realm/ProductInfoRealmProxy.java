package io.realm;

import app.model.LinkedRecord;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

/**
 * Copying for the "ProductInfo" model ({@link LinkedRecord}) as the proxies that link to it call it. LinkedRecord is
 * stored as a plain object, so copying it in hands it to the Realm and the detached copy is the
 * object itself.
 */
public class ProductInfoRealmProxy {

    /** LinkedRecord has no table columns: it is kept as a plain object. */
    public static final class ProductInfoColumnInfo extends ColumnInfo {
        ProductInfoColumnInfo() {
            super(0, true);
        }
    }

    public static LinkedRecord copyOrUpdate(Realm realm, ProductInfoColumnInfo columnInfo, LinkedRecord object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return update ? realm.copyToRealmOrUpdate(object) : realm.copyToRealm(object);
    }

    public static LinkedRecord createDetachedCopy(LinkedRecord object, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        return currentDepth > maxDepth ? null : object;
    }
}
