/*
 * Declares getters and setters over the CollectionItem fields: strings, two dates, a nullable
 * Boolean, an int sort order, three raw lists and a linked ProductDetail.
 */
package io.realm;

import app.model.ProductDetail;
import java.util.Date;

/**
 * Accessors of the {@link app.model.CollectionItem} model, which its managed proxy overrides.
 */
public interface p2_2 {

    String a();

    void b(String key);

    String c();

    void d(String handle);

    Date i();

    void m(Date startsAt);

    Date j();

    void k(Date endsAt);

    Boolean l();

    void o(Boolean isHidden);

    int q();

    void Q5(int sortOrder);

    RealmList z3();

    void v2(RealmList products);

    RealmList x0();

    void l0(RealmList variants);

    RealmList a0();

    void P(RealmList images);

    ProductDetail ce();

    void F6(ProductDetail cover);
}
