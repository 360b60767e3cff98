package io.realm;

/**
 * Accessors of the {@link app.model.SimpleKeyedRecord} model, which its managed proxy overrides.
 */
public interface m6_2 {

    String a();

    void b(String recordKey);

    String h();

    void e(String value);
}
