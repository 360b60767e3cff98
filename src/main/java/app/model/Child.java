package app.model;

import io.realm.RealmObject;

/**
 * A metafield of a product or variant (namespace, key, value), which the pre-order conditions of
 * {@link AppPlugin} match against.
 */
public class Child extends RealmObject {

    public String namespace;
    public String key;
    public String value;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
