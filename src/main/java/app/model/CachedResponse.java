/*
 * Stores one cached response as a Realm object keyed by cacheKey, with its body, etag, checksum,
 * content type, language, byte length, and fetch and expiry times. Each field has a one-line
 * getter and setter pair implementing y4_2 that reads or writes the field directly. The methods at
 * the end read the same fields again under page-oriented names, so a value written through either
 * set of methods is seen through the other.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.y4_2;

import java.util.Date;

public class CachedResponse extends RealmObject
        implements
        y4_2 {
    /**
     * Primary key: Realm keeps at most one stored CachedResponse for each cacheKey value.
     */
    @PrimaryKey
    public String cacheKey;
    public String body;
    public String etag;
    public String checksum;
    public String contentType;
    public String language;
    public long byteLength;
    public Date fetchedAt;
    public Date expiresAt;

    /**
     * Realm needs a public no-argument constructor to create instances. It sets nothing, so every
     * field starts null, or 0 for byteLength.
     */
    public CachedResponse() {
    }

    @Override
    public String y8() {
        return cacheKey;
    }

    @Override
    public void I4(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public String J() {
        return body;
    }

    @Override
    public void c0(String body) {
        this.body = body;
    }

    @Override
    public String c() {
        return etag;
    }

    @Override
    public void d(String etag) {
        this.etag = etag;
    }

    @Override
    public String O() {
        return checksum;
    }

    @Override
    public void M(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public String s() {
        return contentType;
    }

    @Override
    public void t(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String S() {
        return language;
    }

    @Override
    public void T(String locale) {
        this.language = locale;
    }

    @Override
    public long k1() {
        return byteLength;
    }

    @Override
    public void Xb(long byteLength) {
        this.byteLength = byteLength;
    }

    @Override
    public Date i() {
        return fetchedAt;
    }

    @Override
    public void m(Date fetchedAt) {
        this.fetchedAt = fetchedAt;
    }

    @Override
    public Date j() {
        return expiresAt;
    }

    @Override
    public void k(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    // A stored page: its title is in etag, its body in body, its handle in checksum and its link in
    // language. These are the names the rest of the app calls.

    public String getTitle() {
        return c();
    }

    /**
     * Writes the etag field, which getTitle and getPageTitle both return, so setName("A") makes
     * both read "A".
     */
    public void setName(String title) {
        d(title);
    }

    public String getDescription() {
        return J();
    }

    public void setDescription(String body) {
        c0(body);
    }

    public String getPageTitle() {
        return c();
    }

    public String getPageHandle() {
        return O();
    }

    public String getPageUrl() {
        return S();
    }
}
