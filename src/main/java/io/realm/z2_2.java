package io.realm;

/**
 * Accessors of the {@link app.model.KeyValueEntry} model, which its managed proxy overrides.
 */
public interface z2_2 {

    String c();

    void d(String label);

    void v(String code);

    String y();
}
