// Stand-in for Realm Java's io.realm.RealmResults.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** The objects a query found, in the query's order, as they were when it ran. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = new ArrayList<>(objects);
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        if (objects.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return objects.get(0);
    }

    /** Deletes every object in the results from the Realm; needs a write transaction. */
    public boolean deleteAllFromRealm() {
        boolean any = false;
        for (E object : objects) {
            if (RealmObject.isValid((RealmModel) object)) {
                RealmObject.deleteFromRealm((RealmModel) object);
                any = true;
            }
        }
        return any;
    }
}
