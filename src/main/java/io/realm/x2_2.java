package io.realm;

/**
 * Accessors of the {@link app.model.CompositeKeyRecord} model, which its managed proxy overrides.
 */
public interface x2_2 {

    int U5();

    void y6(int recordId);

    String T9();

    void kd(String firstPart);

    String h6();

    void t5(String secondPart);

    Boolean se();

    void x7(Boolean flagA);

    Boolean D8();

    void p3(Boolean flagB);
}
