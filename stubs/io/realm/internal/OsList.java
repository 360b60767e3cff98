// Stand-in for Realm Java's io.realm.internal.OsList: a list column of object keys.
package io.realm.internal;

import java.util.List;

/** A live view of the object keys stored in one list cell. */
public class OsList {

    private final List<Long> keys;

    public OsList(List<Long> keys) {
        this.keys = keys;
    }

    public long size() {
        return keys.size();
    }

    public long W() {
        return size();
    }

    public void removeAll() {
        keys.clear();
    }

    public void I() {
        removeAll();
    }

    public void setRow(long index, long objKey) {
        keys.set((int) index, objKey);
    }

    public void addRow(long objKey) {
        keys.add(objKey);
    }

    public void insertRow(long index, long objKey) {
        keys.add((int) index, objKey);
    }

    public void remove(long index) {
        keys.remove((int) index);
    }

    public long getObjectKey(long index) {
        return keys.get((int) index);
    }
}
