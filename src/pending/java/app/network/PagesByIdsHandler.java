package app.network;

import java.util.List;

import analytics.PageMapper;
import app.model.CachedResponse;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * Maps the returned pages, stores them, and reports the outcome through callback.
 */
public final class PagesByIdsHandler implements Runnable {
    public final ba.b_2 login;

    public final ActionCallback callback;

    public final ba.o_2.fa query;

    public PagesByIdsHandler(ba.b_2 login, ActionCallback callback, ba.o_2.fa query) {
        this.login = login;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        ba.b_2 result = this.login;
        ActionCallback callback = this.callback;
        ba.o_2.fa query = this.query;
        if(!(result instanceof ba.b_2.b_3) || ((ba.b_2.b_3) result).a.b == null || ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).r() == null) {
            AnalyticsLogger.logError(query, result, "Shopify", "getPagesByIDs", null);
            callback.onResult(false);
            return;
        }
        List<ba.o_2.x7_2> nodes = ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).r();
        RealmList pages = new RealmList();
        for(ba.o_2.x7_2 node: nodes) {
            // Null nodes and nodes without an id are skipped.
            if(node != null && node.getId() != null) {
                pages.add(PageMapper.mapPage((ba.o_2.m8_2) node, true));
            }
        }
        // Any exception while storing the pages is printed and swallowed.
        try {
            Realm realm = Realm.U();
            if(realm.J()) {
                realm.i();
            }
            realm.beginTransaction();
            for(Object page: pages) {
                realm.P((CachedResponse) page);
            }
            realm.i();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        // This is reached even when storing failed, so true means only that the response was
        // usable.
        callback.onResult(true);
    }
}
