/*
 * Declares the ShowcaseItem fields as accessors, mostly a getter followed by a one-argument setter
 * of the same type. The values are Strings, boxed Booleans and Integers that admit null, Dates and
 * one ProductDetail link.
 */
package io.realm;

import app.model.ProductDetail;
import java.util.Date;

/**
 * Accessors of the {@link app.model.ShowcaseItem} model, which its managed proxy overrides.
 */
public interface e6_2 {

    String E8();

    void w8(String s);

    /**
     * W3 and b5 are the single link to another model, typed ProductDetail.
     */
    ProductDetail W3();

    void b5(ProductDetail p);

    String G6();

    void m7(String n);

    String a();

    void b(String s);

    Boolean l();

    void o(Boolean active);

    String c();

    void d(String title);

    String I();

    void H(String applicationVersionId);

    Date i();

    void m(Date date);

    String f();

    void g(String type);

    Date j();

    void k(Date date);

    String s();

    void t(String menuId);

    /**
     * There is one list: its getter ke() and its setter C8 are not next to each other, and both
     * use the raw RealmList type, so the element type is not checked when compiling.
     */
    RealmList ke();

    String pc();

    void ua(String shortTitle);

    Integer A();

    void B(Integer i);

    String M0();

    void a1(String note);

    /**
     * Jc and c4 carry a nullable Integer, like A and B above.
     */
    Integer Jc();

    void c4(Integer sortOrder);

    void C8(RealmList realmList);

    String i2();

    void oe(String s);

    String q();

    void r(String s);

    Boolean c9();

    void Na(Boolean pinned);

    String da();

    void u4(String s);

    Boolean La();

    void Hd(Boolean b);

    Boolean b2();

    void k2(Boolean b);

    Boolean m9();

    void K2(Boolean b);

    String gd();

    void p4(String s);

    Boolean K5();

    void nd(Boolean b);

    String Aa();

    void Db(String s);

    String dd();

    void L7(String s);

    Boolean T3();

    void M6(Boolean b);

    Boolean B5();

    void x1(Boolean b);

    String g8();

    void Sa(String s);

    String Oa();

    void ie(String s);

    String c3();

    void V8(String s);

    String n0();

    void U0(String s);

    Boolean d9();

    void e6(Boolean b);

    Boolean C1();

    void E3(Boolean b);

    Boolean H7();

    void pe(Boolean b);

    String G0();

    void F0(String s);
}
