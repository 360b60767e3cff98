package io.realm;

import java.util.Date;

/**
 * Accessors of the {@link app.model.CategoryNode} model, which its managed proxy overrides.
 */
public interface p3_2 {

    String s0();

    void h1(String nodeId);

    String h();

    void e(String name);

    String y();

    void v(String path);

    RealmList L0();

    void i0(RealmList children);

    RealmList I0();

    void o0(RealmList parents);

    Date H0();

    void T0(Date updatedAt);
}
