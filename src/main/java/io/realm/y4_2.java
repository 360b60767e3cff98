package io.realm;

import java.util.Date;

/**
 * Accessors of the {@link app.model.CachedResponse} model, which its managed proxy overrides.
 */
public interface y4_2 {

    String y8();

    void I4(String cacheKey);

    String J();

    void c0(String body);

    String c();

    void d(String etag);

    String O();

    void M(String checksum);

    String s();

    void t(String contentType);

    String S();

    void T(String locale);

    long k1();

    void Xb(long byteLength);

    Date i();

    void m(Date fetchedAt);

    Date j();

    void k(Date expiresAt);
}
