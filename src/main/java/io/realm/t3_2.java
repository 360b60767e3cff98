package io.realm;

/**
 * Accessors of the {@link app.model.ItemList} model, which its managed proxy overrides.
 */
public interface t3_2 {

    String Xd();

    void zb(String s);

    RealmList j0();

    void f1(RealmList realmList);

    String C();

    void E(String s);
}
