/*
 * Stores an entry in Realm keyed by key, with a label, url, title, description, a linked
 * ProductDetail image, a type string and a creation date. Each field has a getter and setter
 * implementing n3_2. Equality goes through qc, so only the key matters.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.n3_2;

import java.util.Date;

public class ShopInfo extends RealmObject implements
        n3_2 {
    @PrimaryKey
    public String key;
    public String label;
    public String url;
    public String title;
    public String description;
    public ProductDetail image;
    /**
     * A free-form type string, read through f(); nothing in this class restricts its values.
     */
    public String type;
    public Date createdAt;

    /**
     * Realm needs this public no-argument constructor, and all fields start null.
     */
    public ShopInfo(){}

    @Override
    public String qc() {
        return key;
    }

    @Override
    public void q9(String key) {
        this.key = key;
    }

    @Override
    public String s0() {
        return label;
    }

    @Override
    public void h1(String label) {
        this.label = label;
    }


    @Override
    public String n() {
        return url;
    }

    @Override
    public void p(String url) {
        this.url = url;
    }

    @Override
    public String h() {
        return title;
    }

    @Override
    public void e(String title) {
        this.title = title;
    }

    @Override
    public String y() {
        return description;
    }

    @Override
    public void v(String description) {
        this.description = description;
    }

    @Override
    public ProductDetail k3() {
        return image;
    }

    @Override
    public void sc(ProductDetail image) {
        this.image = image;
    }

    @Override
    public String f() {
        return type;
    }

    @Override
    public void g(String type) {
        this.type = type;
    }

    @Override
    public Date H0() {
        return createdAt;
    }

    @Override
    public void T0(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Two entries with the same key are equal even if every other field differs. A null key equals
     * only another null key and hashes to 0.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ShopInfo self = (ShopInfo) obj;
        return qc() != null ? qc().equals(self.qc()) : self.qc() == null;
    }

    @Override
    public int hashCode() {
        return qc() != null ? qc().hashCode() : 0;
    }
}
