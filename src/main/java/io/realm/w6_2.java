package io.realm;

/**
 * Accessors of the {@link app.model.LocalizedEntry} model, which its managed proxy overrides.
 */
public interface w6_2 {

    String a();

    void b(String code);

    String u();

    void w(String subtitle);

    String x();

    void z(String title);
}
