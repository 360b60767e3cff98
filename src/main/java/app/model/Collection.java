/*
 * Stores a titled group of CompositeKeyRecord items with an optional Image as a Realm object keyed
 * by an int id, each field behind one getter and one setter from r2_2.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.r2_2;
import io.realm.internal.RealmObjectProxy;

public class Collection extends RealmObject implements r2_2 {

    /**
     * An int key, so a new Collection has id 0 until wa sets it.
     */
    @PrimaryKey
    public int collectionId;

    public String title;

    /**
     * The constructor doesn't set it, so it stays null until Ua assigns a list.
     */
    public RealmList<CompositeKeyRecord> items;

    public Image image;

    @Override
    public void wa(int collectionId) {
        this.collectionId = collectionId;
    }

    @Override
    public String k8() {
        return title;
    }

    @Override
    public RealmList Bd() {
        return items;
    }

    @Override
    public void S3(String title) {
        this.title = title;
    }

    @Override
    public int Sc() {
        return collectionId;
    }

    @Override
    public void Ua(RealmList products) {
        this.items = products;
    }

    @Override
    public void Q2(Image image) {
        this.image = image;
    }

    @Override
    public Image P2() {
        return image;
    }

    public Collection() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
    }

}
