/*
 * Stores pages fetched by id. It checks that the result is a success with a node list, maps each
 * node that has an id through PageMapper.mapPage, writes them all to Realm in one transaction and
 * reports true or false through the callback. A failed result or a missing node list is reported
 * under "getPagesByIDs" and returns false without touching Realm.
 */
package app.network;

import java.util.List;

import analytics.PageMapper;
import app.model.CachedResponse;
import io.realm.Realm;
import io.realm.RealmList;
import shop.BasketModels;
import shop.LoginResult;

public final class PagesByIdsHandler implements Runnable {
    public final LoginResult login;

    public final ResultCallback callback;

    public final BasketModels.QueryBuilder query;

    public PagesByIdsHandler(LoginResult login, ResultCallback callback, BasketModels.QueryBuilder query) {
        this.login = login;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        LoginResult result = this.login;
        ResultCallback callback = this.callback;
        BasketModels.QueryBuilder query = this.query;
        if(!(result instanceof LoginResult.LoginSuccess) || ((LoginResult.LoginSuccess) result).response.data == null || ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getNodes() == null) {
            ErrorReporter.report(query, result, "Shopify", "getPagesByIDs", null);
            callback.onResult(false);
            return;
        }
        List<BasketModels.JsonObjectNode> nodes = ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getNodes();
        RealmList pages = new RealmList();
        for(BasketModels.JsonObjectNode node: nodes) {
            // Null nodes and nodes without an id are dropped. If none remain, an empty transaction
            // still commits and the callback gets true.
            if(node != null && node.getId() != null) {
                pages.add(PageMapper.mapPage((BasketModels.FieldNode) node, true));
            }
        }
        // Any exception while storing the pages is printed and reported as a failure.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // A transaction already open on this thread's instance is committed first, so
            // beginTransaction does not start inside it.
            if(realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            for(Object page: pages) {
                // copyToRealmOrUpdate replaces a stored object with the same primary key instead
                // of adding a second one.
                realm.copyToRealmOrUpdate((CachedResponse) page);
            }
            realm.commitTransaction();
        }
        catch(Exception exception) {
            exception.printStackTrace();
            if(realm != null && realm.isInTransaction()) {
                // Cancelling discards the pages written so far, so a failure stores none of them.
                realm.cancelTransaction();
            }
            callback.onResult(false);
            return;
        }
        finally {
            if(realm != null) {
                realm.close();
            }
        }
        // This is reached only when storing succeeded.
        callback.onResult(true);
    }
}
