/*
 * Declares ten String getters and ten single-String setters, plus a Long getter A3 and a Long
 * setter n2, all of which an implementing class must supply.
 */
package io.realm;

public interface u6_2 {
    Long A3();

    void B4(String value);

    void Bc(String value);

    String K();

    String Kb();

    String Kc();

    String Md();

    void N(String value);

    void O2(String value);

    void Y(String value);

    String a();

    String a6();

    void b(String value);

    String d0();

    void g0(String value);

    String n();

    String n1();

    void n2(Long value);

    void p(String value);

    void v(String value);

    void v9(String value);

    String y();
}
