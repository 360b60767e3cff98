/*
 * Declares getters and setters over the BlogArticle fields: strings, two dates, a nullable
 * Boolean, a raw tag list and a linked ProductDetail image.
 */
package io.realm;

import app.model.ProductDetail;
import java.util.Date;

/**
 * Accessors of the {@link app.model.BlogArticle} model, which its managed proxy overrides.
 */
public interface z1_2 {

    ProductDetail D();

    void F(ProductDetail image);

    void H(String applicationVersionId);

    String I();

    String J();

    /**
     * The raw RealmList leaves the tags' element type unchecked by the compiler.
     */
    void Q(RealmList tags);

    String S();

    void T(String link);

    RealmList U();

    String a();

    String a3();

    void b(String id);

    String c();

    void c0(String bodyHtml);

    void d(String title);

    Date i();

    Date j();

    void k(Date updateDate);

    Boolean l();

    void l5(String author);

    void m(Date createDate);

    void o(Boolean active);

    String q();

    void r(String applicationId);

    String s();

    void t(String menuId);
}
