package io.realm;

import app.model.CategoryNode;
import app.model.ShopInfo;
import java.util.Date;

/**
 * Accessors of the {@link app.model.ScheduledItem} model, which its managed proxy overrides.
 */
public interface v3_2 {

    RealmList<ShopInfo> L0();

    void i0(RealmList<ShopInfo> childItems);

    RealmList<CategoryNode> I0();

    void o0(RealmList<CategoryNode> tags);

    Date j();

    void k(Date startDate);

    Date i();

    void m(Date endDate);

    Boolean l();

    void o(Boolean active);

    String a();

    void b(String recordKey);

    String s();

    void t(String label);
}
