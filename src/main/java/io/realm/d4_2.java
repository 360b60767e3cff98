package io.realm;

/**
 * Accessors of the {@link app.model.NamedValueEntry} model, which its managed proxy overrides.
 */
public interface d4_2 {

    String u();

    void w(String subtitle);

    String x();

    void z(String title);
}
