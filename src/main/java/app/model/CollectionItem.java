/*
 * Holds a collection record in Realm, keyed by collectionId. It has a handle, start and end dates,
 * a hidden flag, a sort position, a list of KeyValueEntry products, lists of ProductDetail
 * variants and images, and one ProductDetail cover. Each field has a getter and setter
 * implementing io.realm.p2_2, and equality depends only on the key.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CollectionItem extends RealmObject
        implements io.realm.p2_2 {
    @PrimaryKey
    public String collectionId;

    public String handle;
    public Date startsAt;
    public Date endsAt;
    /**
     * Boxed, so it can be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    public Boolean isHidden;
    /**
     * A primitive int, so an order that was never set reads as 0 rather than null.
     */
    public int sortOrder;
    /**
     * Products hold KeyValueEntry objects, while variants and images both hold ProductDetail, the
     * same type as cover.
     */
    public io.realm.RealmList<KeyValueEntry> products;
    public io.realm.RealmList<ProductDetail> variants;
    public io.realm.RealmList<ProductDetail> images;
    /**
     * A single linked ProductDetail rather than a list; it can be null.
     */
    public ProductDetail cover;

    public CollectionItem(){}

    @Override
    public String a() {
        return collectionId;
    }

    @Override
    public void b(String key) {
        this.collectionId = key;
    }

    @Override
    public String c() {
        return handle;
    }

    @Override
    public void d(String handle) {
        this.handle = handle;
    }

    @Override
    public Date i() {
        return startsAt;
    }

    @Override
    public void m(Date startsAt) {
        this.startsAt = startsAt;
    }

    @Override
    public Date j() {
        return endsAt;
    }

    @Override
    public void k(Date endsAt) {
        this.endsAt = endsAt;
    }

    @Override
    public Boolean l() {
        return isHidden;
    }

    @Override
    public void o(Boolean isHidden) {
        this.isHidden = isHidden;
    }

    @Override
    public int q() {
        return sortOrder;
    }

    @Override
    public void Q5(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public io.realm.RealmList z3() {
        return products;
    }

    @Override
    public void v2(io.realm.RealmList products) {
        this.products = products;
    }

    @Override
    public io.realm.RealmList x0() {
        return variants;
    }

    @Override
    public void l0(io.realm.RealmList variants) {
        this.variants = variants;
    }

    @Override
    public io.realm.RealmList a0() {
        return images;
    }

    @Override
    public void P(io.realm.RealmList images) {
        this.images = images;
    }

    @Override
    public ProductDetail ce() {
        return cover;
    }

    @Override
    public void F6(ProductDetail cover) {
        this.cover = cover;
    }

    /**
     * Equal when the collectionId values match, with null matching null. hashCode returns 0 for a
     * null key, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CollectionItem self = (CollectionItem) obj;
        return a() != null ? a().equals(self.a()) : self.a() == null;
    }

    @Override
    public int hashCode() {
        return a() != null ? a().hashCode() : 0;
    }
}
