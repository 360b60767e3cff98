package io.realm;

/**
 * Accessors of the {@link app.model.Policy} model, which its managed proxy overrides.
 */
public interface e5_2 {

    String c();

    void d(String s);

    String n();

    void p(String s);
}
