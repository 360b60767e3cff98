package io.realm;

/**
 * Accessors of the {@link app.model.IdentifiedRecord} model, which its managed proxy overrides.
 */
public interface k6_2 {

    Integer a();

    void cc(Integer recordId);

    String h();

    void e(String code);

    String f();

    void g(String name);

    String x();

    void w(String note);
}
