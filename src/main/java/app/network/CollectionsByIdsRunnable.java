package app.network;

import analytics.BooleanCallback;
import analytics.PageMapper;
import app.model.Category;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import shop.BasketModels;
import shop.LoginResult;

/**
 * Keeps one batch of collections loaded by id as categories, then counts the batch as answered;
 * the last batch to answer tells the caller all are done.
 */
public final class CollectionsByIdsRunnable implements Runnable {
    public final LoginResult result;
    public final ArrayList accumulator;
    public final AtomicInteger counter;
    public final int expected;
    public final BooleanCallback callback;

    public CollectionsByIdsRunnable(LoginResult result, ArrayList accumulator, AtomicInteger counter, int expected,
                                    BooleanCallback callback) {
        this.result = result;
        this.accumulator = accumulator;
        this.counter = counter;
        this.expected = expected;
        this.callback = callback;
    }

    @Override
    public void run() {
        saveCollections(((LoginResult.LoginSuccess) result).response.data.getNodes(), accumulator);
        if (counter.incrementAndGet() == expected) {
            callback.onResult2(true);
        }
    }

    /** Maps each collection among nodes (others and nulls are skipped) into categories and stores them. */
    @SuppressWarnings("unchecked")
    static void saveCollections(java.util.List<? extends BasketModels.JsonObjectNode> nodes, ArrayList accumulator) {
        for (BasketModels.JsonObjectNode node : nodes) {
            if (node instanceof BasketModels.CollectionNode) {
                accumulator.add(PageMapper.mapCollection((BasketModels.CollectionNode) node));
            }
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            for (Object category : accumulator) {
                realm.copyToRealmOrUpdate((Category) category);
            }
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }
    }
}
