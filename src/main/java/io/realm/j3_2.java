package io.realm;

import app.model.Item;

/**
 * Accessors of the {@link app.model.KeyedEntity} model, which its managed proxy overrides.
 */
public interface j3_2 {

    void Ea(int id);

    String Jb();

    Item K0();

    void N0(boolean enabled);

    String Pd();

    void Y0(Item parent);

    void e(String code);

    String h();

    void ic(String name);

    int id();

    String n();

    void p(String url);

    boolean u0();

    void v3(String label);
}
