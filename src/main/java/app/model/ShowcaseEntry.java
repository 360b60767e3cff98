/*
 * Stores one entry of a showcase as a Realm object keyed by a string id: a type, a target id,
 * display flags and texts, and an optional ProductDetail picture. resolveLink and resolveProduct
 * turn the entry into something to show by checking its type. When needed, they open the default
 * Realm and use RealmHelper to find the category or product that targetId names; each such lookup
 * closes its Realm before returning. The remaining members are plain c6_2 accessor pairs over the
 * fields, some of which are declared at the end of the class.
 */
package app.model;

import analytics.RealmHelper;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.c6_2;
import io.realm.internal.RealmObjectProxy;

public class ShowcaseEntry extends RealmObject
        implements c6_2 {

    @PrimaryKey
    public String entryId;
    public String type;
    public String targetId;
    public ProductDetail product;
    public String subtitle;
    public Boolean isActive;
    public String badge;
    public Boolean isHidden;
    public Boolean isPinned;
    public Boolean isNew;
    public Boolean isSoldOut;
    public String name;
    public String handle;
    public String link;
    public String sku;

    // Category entries resolve to the category's handle, product entries to the product's name.
    public String resolveLink() {
        // Type matching is exact and case-sensitive; a null or any other type falls to the last
        // branch and returns the entry's own name.
        if ("CATEGORY".equals(this.f())) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                Category category = RealmHelper.findCategoryByCategoryId(realm, d1());
                // Returns null, not a fallback, when the category is missing or category.h() is
                // null.
                if (category != null && category.h() != null) {
                    String categoryHandle = category.h();
                    return categoryHandle;
                } else {
                    return null;
                }
            } finally {
                // Closing in finally releases the Realm on every return and on any exception from
                // the lookup; the value returned is a String, so it stays usable after the close.
                realm.close();
            }
        } else if ("PRODUCT".equals(this.f())) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                Item item = RealmHelper.findProductById(realm, d1());
                if (item != null && item.getNameOrEmpty() != null) {
                    String categoryHandle = item.getNameOrEmpty();
                    return categoryHandle;
                } else {
                    return null;
                }
            } finally {
                realm.close();
            }
        } else {
            return c();
        }

    }

    // Falls back to the linked category's image, or the linked product's thumbnail or first image.
    public ProductDetail resolveProduct() {
        // A picture set on the entry itself wins and is returned as is, with no Realm opened.
        if (D() != null) {
            return D();
        } else if ("CATEGORY".equals(f())) {
            // The realm is closed before returning, so stored pictures are handed out as copies.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                Category category = RealmHelper.findCategoryByCategoryId(realm, d1());
                if (category != null && category.D() != null) {
                    return realm.copyFromRealm(category.D());
                } else {
                    return null;
                }
            } finally {
                realm.close();
            }
        } else {
            // Reached for PRODUCT and also for any other or null type, so every non-category entry
            // without its own picture is looked up as a product by targetId.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                Item item = RealmHelper.findProductById(realm, d1());
                // A non-empty thumbnail string comes first and is passed into a new ProductDetail
                // that was never stored in Realm, so it outlives the close; an empty thumbnail
                // falls through to the a0() list.
                if (item != null && item.getThumbnailOrEmpty() != null && !item.getThumbnailOrEmpty().isEmpty()) {
                    ProductDetail product = new ProductDetail();
                    product.p(item.getThumbnailOrEmpty());
                    return product;
                } else if (item != null && item.a0() != null && item.a0().size() > 0) {
                    RealmList<ProductDetail> detailRealmList = item.a0();
                    // Copies the first element of a0() out of Realm so it can still be read after
                    // the Realm closes below.
                    return realm.copyFromRealm(detailRealmList.first());
                } else {
                    return null;
                }
            } finally {
                realm.close();
            }
        }
    }

    public String getTypeOrEmpty() {
        // Gives "" instead of null, so callers can compare or switch on it without a null check.
        return f() == null ? "" : f();
    }

    public ShowcaseEntry() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).A7();
        }
        // Eleven fields start null through their setters; badge, notes and the Boolean flags other
        // than isActive are left at their Java default, which is also null.
        b(null);
        F(null );
        Y(null );
        u9(null );
        z0(null );
        g(null );
        p(null);
        X0(null );
        d(null );
        N4(null);
        G8(null);
    }


    @Override
    public String J7() {
        return notes;
    }

    @Override
    public void Qa(String s) {
        notes = s;
    }

    @Override
    public String he() {
        return badge;
    }

    @Override
    public void U1(String s) {
        badge = s;
    }

    @Override
    public Boolean kc() {
        return isHidden;
    }

    @Override
    public void M2(Boolean b) {
        isHidden = b;
    }

    @Override
    public Boolean a8() {
        return isPinned;
    }

    @Override
    public void W4(Boolean b) {
        isPinned = b;
    }

    @Override
    public String R6() {
        return link;
    }

    @Override
    public void u9(String s) {
        this.link = s;
    }

    @Override
    public Boolean h8() {
        return isNew;
    }

    @Override
    public void fc(Boolean b) {
        isNew = b;
    }

    @Override
    public Boolean F5() {
        return isSoldOut;
    }

    @Override
    public void u5(Boolean b) {
        isSoldOut = b;
    }

    @Override
    public ProductDetail D() {
        return product;
    }

    @Override
    public void F(ProductDetail product) {
        this.product = product;
    }

    @Override
    public String d0() {
        return subtitle;
    }

    @Override
    public void Y(String s) {
        this.subtitle = s;
    }

    @Override
    public Boolean W0() {
        return isActive;
    }

    @Override
    public void X0(Boolean b) {
        this.isActive = b;
    }

    @Override
    public String d1() {
        return targetId;
    }

    @Override
    public void z0(String s) {
        this.targetId = s;
    }

    @Override
    public String f() {
        return type;
    }

    @Override
    public void g(String s) {
        this.type = s;
    }

    @Override
    public String a() {
        return entryId;
    }

    @Override
    public void b(String s) {
        this.entryId = s;

    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public void d(String s) {
        this.name = s;
    }

    @Override
    public String n() {
        return handle;
    }

    @Override
    public void p(String s) {
        this.handle = s;

    }

    @Override
    public Boolean we() {
        return isFeatured;
    }

    @Override
    public String g2() {
        return sku;
    }

    @Override
    public void N4(String s){
        this.sku = s;
    }

    @Override
    public Boolean e2() {
        return isNoIndex;
    }

    @Override
    public void cd(Boolean b) {
        this.isNoIndex = b;
    }

    @Override
    public String Wc() {
        return url;
    }

    @Override
    public void G8(String url){
        this.url = url ;
    }

    @Override
    public void R3(Boolean b){
        this.isFeatured = b ;
    }

    /**
     * These four fields are declared after the methods that use them, which Java allows; each has
     * its accessor pair above.
     */
    public Boolean isFeatured;
    public Boolean isNoIndex;
    public String url;
    public String notes;

}
