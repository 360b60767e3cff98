package io.realm;

/**
 * Accessors of the {@link app.model.Tag2} model, which its managed proxy overrides.
 */
public interface s5_2 {

    String C0();

    void ya(String str);
}
