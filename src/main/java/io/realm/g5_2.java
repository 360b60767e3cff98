package io.realm;

/**
 * Accessors of the {@link app.model.Image} model, which its managed proxy overrides.
 */
public interface g5_2 {

    int H2();

    void T7(int i);

    String O5();

    void F9(String s);

    String U6();

    void V1(String s);

    String V7();

    void Fc(String s);

    String sd();

    void d6(String s);
}
