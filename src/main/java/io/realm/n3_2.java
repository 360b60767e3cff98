package io.realm;

import app.model.ProductDetail;
import java.util.Date;

/**
 * Accessors of the {@link app.model.ShopInfo} model, which its managed proxy overrides.
 */
public interface n3_2 {

    String qc();

    void q9(String key);

    String s0();

    void h1(String label);

    String n();

    void p(String url);

    String h();

    void e(String title);

    String y();

    void v(String description);

    ProductDetail k3();

    void sc(ProductDetail image);

    String f();

    void g(String type);

    Date H0();

    void T0(Date createdAt);
}
