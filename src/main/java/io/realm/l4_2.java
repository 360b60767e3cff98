package io.realm;

/**
 * Accessors of the {@link app.model.CodeEntity} model, which its managed proxy overrides.
 */
public interface l4_2 {

    String C2();

    void Nd(String label);

    String a();

    void b(String code);

    boolean h0();

    void ud(boolean enabled);

    void v(String value);

    String y();
}
