// Stand-in for Realm Java's io.realm.RealmList.
package io.realm;

import io.realm.internal.OsList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list field of a model. Unmanaged it is a plain list; managed (built by a proxy over a list
 * column) it reads and writes the object keys in that column.
 */
public class RealmList<E> extends AbstractList<E> {

    private final List<E> unmanaged;
    private final Class<E> clazz;
    private final OsList osList;
    private final BaseRealm realm;

    public RealmList() {
        this.unmanaged = new ArrayList<>();
        this.clazz = null;
        this.osList = null;
        this.realm = null;
    }

    @SafeVarargs
    public RealmList(E... objects) {
        this();
        unmanaged.addAll(Arrays.asList(objects));
    }

    public RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        this.unmanaged = null;
        this.clazz = clazz;
        this.osList = osList;
        this.realm = realm;
    }

    public boolean isManaged() {
        return osList != null;
    }

    public boolean l() {
        return isManaged();
    }

    /**
     * A managed list here counts as valid while its Realm is open, even after the object that owns
     * it is deleted; Realm Java also checks that the list itself is still attached.
     */
    public boolean isValid() {
        return osList == null || !realm.isClosed();
    }

    /** The stored form of an element put into a managed list: unmanaged objects are copied in. */
    private long keyOf(E object) {
        RealmModel model = (RealmModel) object;
        if (!RealmObject.isManaged(model)) {
            model = ((Realm) realm).copyIn(model);
        }
        return RealmStore.keyOf(model);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (osList == null) {
            return unmanaged.get(index);
        }
        realm.checkIfValid();
        return (E) realm.get((Class<RealmModel>) (Class<?>) clazz, osList.getObjectKey(index), false, null);
    }

    @Override
    public int size() {
        return osList == null ? unmanaged.size() : (int) osList.size();
    }

    @Override
    public E set(int index, E element) {
        if (osList == null) {
            return unmanaged.set(index, element);
        }
        E old = get(index);
        osList.setRow(index, keyOf(element));
        return old;
    }

    @Override
    public void add(int index, E element) {
        if (osList == null) {
            unmanaged.add(index, element);
        } else {
            osList.insertRow(index, keyOf(element));
        }
        modCount++;
    }

    @Override
    public E remove(int index) {
        if (osList == null) {
            modCount++;
            return unmanaged.remove(index);
        }
        E old = get(index);
        osList.remove(index);
        modCount++;
        return old;
    }

    @Override
    public void clear() {
        if (osList == null) {
            unmanaged.clear();
        } else {
            osList.removeAll();
        }
        modCount++;
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }
}
