/*
 * Declares the Item fields as accessors sorted by name, so a getter and its setter are usually not
 * adjacent and cannot be paired by position. Flags come in two forms: primitive boolean, which is
 * never null, and boxed Boolean, which can be null.
 */
package io.realm;

import app.model.Location;
import java.util.Date;

/**
 * Accessors of the {@link app.model.Item} model, which its managed proxy overrides.
 */
public interface f4_2 {

    /**
     * Twelve getters return a raw RealmList and twelve setters take one; because the type is raw,
     * the element type of each list is not checked when compiling.
     */
    RealmList A0();

    void A2(String briefDesc);

    String B0();

    void B2(String qrUrl);

    /**
     * D2 takes a primitive boolean, so this flag cannot be set to null; Vc, ca, dc, ib, l and o
     * use Boolean instead.
     */
    void D2(boolean isFavourite);

    void E0(RealmList promotions);

    String F1();

    Integer Fd();

    void Gd(boolean isRecentlyViewed);

    String K();

    void K1(String htmlDescription);

    String K8();

    void Kd(Integer sequence);

    /**
     * L2 and qa return Double, and Lb and rb are the two Double setters; null is a possible value
     * for each.
     */
    Double L2();

    void Lb(Double salePrice);

    void M(String slug);

    void N(String dominantColor);

    String O();

    void P(RealmList images);

    void P0(String barcode);

    void Q(RealmList linkedItems);

    String R5();

    void Rb(String thumbnailImageUrl);

    RealmList S6();

    void Ta(String wooProductId);

    boolean Tb();

    void Tc(String shopifyProductId);

    RealmList U();

    Boolean Vc();

    void W(boolean online);

    void W6(RealmList mediaGallery);

    String X2();

    boolean Z();

    void Z3(String shopifyProductType);

    void Zb(RealmList variants);

    String a();

    RealmList a0();

    void a5(String htmlShortDescription);

    void b(String id);

    void b9(String itemCode);

    String bc();

    void c1(String url_alias);

    void c2(String thumbnailOriginalImageUrl);

    void ca(Boolean isSoldOut);

    void d3(boolean isVisible);

    void d5(String externalUrl);

    void dc(Boolean hasCustomLayout);

    String de();

    void e(String name);

    String e0();

    void e4(String wooType);

    void e7(RealmList groupedWooIds);

    String f5();

    String g7();

    boolean g9();

    String h();

    String h5();

    Date i();

    boolean i9();

    Boolean ib();

    Date j();

    /**
     * j1 and q0 carry the only single-object link, to Location.
     */
    void j1(Location location);

    void j7(String currency);

    void k(Date updateDate);

    Boolean l();

    void l0(RealmList documents);

    void l1(RealmList categories);

    void l9(RealmList relatedWooIds);

    void lc(RealmList mediaIds);

    void m(Date createDate);

    String m0();

    void m1(RealmList info);

    String n();

    void o(Boolean active);

    void o4(String variantGroupId);

    void p(String url);

    RealmList p1();

    void p7(String itemReference);

    String pa();

    Location q0();

    RealmList q4();

    Double qa();

    RealmList r0();

    void rb(Double price);

    String s();

    String sb();

    void t(String menuId);

    String t3();

    RealmList ta();

    RealmList tb();

    String ue();

    String w0();

    RealmList x0();

    RealmList y3();

    RealmList y5();

    /**
     * za is the last list setter; like the others, it accepts any RealmList.
     */
    void za(RealmList variantTypes);
}
