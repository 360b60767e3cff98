/*
 * Declares three String getters and three single-String setters.
 */
package io.realm;

public interface v1_2 {
    String R();

    void V(String value);

    String a();

    void b(String value);

    String k6();

    void r8(String value);
}
