// Stand-in for Realm Java's io.realm.ProxyState: the row and Realm a proxy is bound to.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

/**
 * The binding of one proxy. The proxies read and write these fields directly, some under the
 * obfuscated names ({@code b}..{@code f}), some under the real ones; the getters take whichever
 * set the proxy filled, and the setters fill both.
 */
public final class ProxyState<E extends RealmModel> {

    public boolean underConstruction = true;
    public Row row;
    public BaseRealm realm;
    public boolean acceptDefaultValue;
    public List<String> excludeFields;

    public boolean b = true;
    public Row c;
    public BaseRealm d;
    public boolean e;
    public List<String> f;

    private final E model;

    public ProxyState(E model) {
        this.model = model;
    }

    public BaseRealm getRealm$realm() {
        return realm != null ? realm : d;
    }

    public void setRealm$realm(BaseRealm value) {
        realm = value;
        d = value;
    }

    public Row getRow$realm() {
        return row != null ? row : c;
    }

    public void setRow$realm(Row value) {
        row = value;
        c = value;
    }

    public boolean getAcceptDefaultValue$realm() {
        return acceptDefaultValue || e;
    }

    public void setAcceptDefaultValue$realm(boolean value) {
        acceptDefaultValue = value;
        e = value;
    }

    public List<String> getExcludeFields$realm() {
        return excludeFields != null ? excludeFields : f;
    }

    public void setExcludeFields$realm(List<String> value) {
        excludeFields = value;
        f = value;
    }

    public boolean isUnderConstruction() {
        return underConstruction && b;
    }

    public void setConstructionFinished() {
        underConstruction = false;
        b = false;
    }

    public void b() {
        setConstructionFinished();
    }

    /** A value put into one of this object's links must be a valid object of the same Realm. */
    public void checkValidObject(RealmModel value) {
        if (!RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
    }

    public void a(RealmModel value) {
        checkValidObject(value);
    }

    /** True while the row exists and the Realm is open. */
    boolean isValid() {
        BaseRealm r = getRealm$realm();
        Row w = getRow$realm();
        return r != null && !r.isClosed() && w != null && w.isValid();
    }
}
