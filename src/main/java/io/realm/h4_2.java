package io.realm;

/**
 * Accessors of the {@link app.model.ItemVariantInfo} model, which its managed proxy overrides.
 */
public interface h4_2 {

    String Xa();

    void Yb(boolean enabled);

    void h3(boolean selected);

    boolean j8();

    void mb(String variantTypeId);

    String u();

    boolean ub();

    void w(String value);

    String x();

    void z(String key);
}
