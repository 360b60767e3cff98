/*
 * Describes one variant option as a Realm object: a key and value pair with a variant type id and
 * enabled and selected flags. Equality and hashing use only key and value. Two entries that differ
 * only in type id or flags are therefore equal and share a hash. The named methods at the end
 * forward to the short overrides of h4_2.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.h4_2;

import java.util.Objects;

public class ItemVariantInfo extends RealmObject implements h4_2 {


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemVariantInfo that = (ItemVariantInfo) o;

        // True only when both key and value match by Objects.equals, so null keys on both sides
        // count as a match.
        return !(!Objects.equals(u(), that.u())
                || !Objects.equals(x(), that.x()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(u(), x());
    }

    @Override
    public String toString() {
        return "ItemVariantInfo{" +
                "variantTypeId='" + Xa() + '\'' +
                ", key='" + u() + '\'' +
                ", value='" + x() + '\'' +
                ", enabled=" + ub() +
                ", selected=" + j8() +
                '}';
    }

    public String variantTypeId;

    @Override
    public String Xa() {
        return variantTypeId;
    }

    @Override
    public void Yb(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void h3(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean j8() {
        return selected;
    }

    @Override
    public void mb(String variantTypeId) {
        this.variantTypeId = variantTypeId;
    }

    public String key;

    @Override
    public String u() {
        return key;
    }

    public boolean enabled;

    @Override
    public boolean ub() {
        return enabled;
    }

    public String value;

    @Override
    public void w(String value) {
        this.value = value;
    }

    @Override
    public String x() {
        return value;
    }

    public boolean selected;

    @Override
    public void z(String key) {
        this.key = key;
    }

    /**
     * Starts key and value at null and both flags at false; variantTypeId keeps its field default
     * of null.
     */
    public ItemVariantInfo() {

        // Initialize properties
        z(null);
        w(null);
        Yb(false);
        h3(false);
    }

    // The accessors above under the names the variant pickers call.

    public String getOptionName() {
        // The option name is the key field; there is no separate name field.
        return u();
    }

    public String getValue() {
        return x();
    }

    public void setValue(String value) {
        w(value);
    }

    /**
     * Availability is stored in the enabled flag, which ub reads back.
     */
    public void setAvailable(boolean available) {
        Yb(available);
    }
}
