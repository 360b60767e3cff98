package io.realm;

/**
 * Accessors of the {@link app.model.NameEntry} model, which its managed proxy overrides.
 */
public interface q5_2 {

    String u();

    void w(String str);

    String x();

    void z(String str);
}
