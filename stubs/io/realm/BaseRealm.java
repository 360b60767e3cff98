// Stand-in for Realm Java's io.realm.BaseRealm: the part of a Realm the proxies use.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.Row;

import java.util.List;

/**
 * Base of {@link Realm}. The fields come twice, under the names the obfuscated proxies read and
 * under the real ones; both hold the same values.
 */
public abstract class BaseRealm {

    /** The thread's object context, which a new proxy reads its binding from. */
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);
    public static final ThreadLocal<RealmObjectContext> o = objectContext;

    public final long threadId;
    public final long h;
    public final RealmConfiguration configuration;
    public final RealmConfiguration i;
    public final OsSharedRealm sharedRealm;
    public final OsSharedRealm k;

    boolean closed;

    BaseRealm(RealmConfiguration configuration, OsSharedRealm sharedRealm) {
        this.threadId = Thread.currentThread().getId();
        this.h = threadId;
        this.configuration = configuration;
        this.i = configuration;
        this.sharedRealm = sharedRealm;
        this.k = sharedRealm;
    }

    public boolean isFrozen() {
        return false;
    }

    public boolean B() {
        return isFrozen();
    }

    public boolean isClosed() {
        return closed;
    }

    /** Refuses use of a closed Realm. */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void d() {
        checkIfValid();
    }

    public String getPath() {
        return configuration.canonicalPath;
    }

    /** The stored object of the class with the given object key. */
    public abstract <E extends RealmModel> E get(Class<E> clazz, long objKey, boolean acceptDefaultValue, List<String> excludeFields);

    /** What a proxy under construction binds to; set before {@code new Proxy()}, cleared after. */
    public static final class RealmObjectContext {
        public BaseRealm realm;
        public Row row;
        public ColumnInfo columnInfo;
        public boolean acceptDefaultValue;
        public List<String> excludeFields;

        public BaseRealm a;
        public Row b;
        public ColumnInfo c;
        public boolean d;
        public List<String> e;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
            this.a = realm;
            this.b = row;
            this.c = columnInfo;
            this.d = acceptDefaultValue;
            this.e = excludeFields;
        }

        public BaseRealm getRealm() {
            return realm != null ? realm : a;
        }

        public Row getRow() {
            return row != null ? row : b;
        }

        public ColumnInfo getColumnInfo() {
            return columnInfo != null ? columnInfo : c;
        }

        public boolean getAcceptDefaultValue() {
            return acceptDefaultValue || d;
        }

        public List<String> getExcludeFields() {
            return excludeFields != null ? excludeFields : e;
        }

        public void clear() {
            set(null, null, null, false, null);
        }

        public void a() {
            clear();
        }
    }
}
