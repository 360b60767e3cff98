package io.realm;

/**
 * Accessors of the {@link app.model.Option} model, which its managed proxy overrides.
 */
public interface b4_2 {

    Integer A();

    void B(Integer count);

    String L4();

    RealmList V2();

    String c();

    void d(String str);

    String f();

    void g(String str);

    void o2(String str);

    void z9(RealmList realmList);
}
