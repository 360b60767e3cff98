/*
 * Declares five String getters and five single-String setters, and nothing else.
 */
package io.realm;

public interface u4_2 {
    void V0(String value);

    String a();

    void b(String value);

    String f();

    void g(String value);

    String i1();

    String u();

    void w(String value);

    String x();

    void z(String value);
}
