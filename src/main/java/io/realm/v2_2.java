package io.realm;

/**
 * Accessors of the {@link app.model.KeyedRecord} model, which its managed proxy overrides.
 */
public interface v2_2 {

    String a();

    void b(String recordKey);

    String h();

    void e(String code);

    String R();

    void V(String name);
}
