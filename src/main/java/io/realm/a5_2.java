package io.realm;

/**
 * Accessors of the {@link app.model.StoreSettings} model, which its managed proxy overrides.
 */
public interface a5_2 {

    String Yd();

    void Ec(String str);

    String w7();

    void G1(String str);

    String je();

    void ja(String str);

    Boolean Q4();

    void M5(Boolean bool);

    Boolean U7();

    void w1(Boolean bool);

    Boolean Ja();

    void me(Boolean bool);

    Boolean H4();

    void l6(Boolean str);

    String h();

    void e(String str);

    String Z0();

    void q1(String str);

    Integer A();

    void B(Integer num);
}
