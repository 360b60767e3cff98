package io.realm;

/**
 * Accessors of the {@link app.model.LocaleSettings} model, which its managed proxy overrides.
 */
public interface y5_2 {

    void Bb(Boolean primary);

    Boolean Pa();

    void S8(String locale);

    Boolean h0();

    String p2();

    void y7(Boolean published);
}
