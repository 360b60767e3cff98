package io.realm;

/**
 * Accessors of the {@link app.model.ProductListHolder} model, which its managed proxy overrides.
 */
public interface n2_2 {

    RealmList j0();

    void f1(RealmList collections);
}
