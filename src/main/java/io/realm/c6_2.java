/*
 * Declares the ShowcaseEntry fields as accessors. Each getter here is followed by a one-argument
 * void setter of the same type, except we(), which has no setter, and R3(Boolean), which has no
 * getter. The Booleans are boxed, so null is a legal value, and D() and F() carry the one
 * ProductDetail link.
 */
package io.realm;

import app.model.ProductDetail;

/**
 * Accessors of the {@link app.model.ShowcaseEntry} model, which its managed proxy overrides.
 */
public interface c6_2 {

    String J7();

    void Qa(String s);

    String he();

    void U1(String s);

    Boolean kc();

    void M2(Boolean b);

    Boolean a8();

    void W4(Boolean b);

    String R6();

    void u9(String s);

    Boolean h8();

    void fc(Boolean b);

    Boolean F5();

    void u5(Boolean b);

    ProductDetail D();

    void F(ProductDetail product);

    String d0();

    void Y(String s);

    Boolean W0();

    void X0(Boolean b);

    String d1();

    void z0(String s);

    String f();

    void g(String s);

    String a();

    void b(String s);

    String c();

    void d(String s);

    String n();

    void p(String s);

    Boolean we();

    String g2();

    void N4(String s);

    Boolean e2();

    void cd(Boolean b);

    String Wc();

    void G8(String url);

    void R3(Boolean b);
}
