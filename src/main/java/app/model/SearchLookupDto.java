/*
 * Pairs a list of categories with a list of tag records as a Realm object. It gives value-based
 * equality, hashing and a readable dump over both lists.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.u5_2;

import java.util.Objects;

public class SearchLookupDto extends RealmObject implements u5_2 {
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchLookupDto that = (SearchLookupDto) o;

        // Equal when each list matches by Objects.equals, so two null lists match; for non-null
        // lists the lists' own equals decides.
        return !(!Objects.equals(A0(), that.A0()) || !Objects.equals(U(), that.U()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(A0(), U());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SearchLookupDto {\n");

        sb.append("    categories: ").append(toIndentedString(A0())).append("\n");
        sb.append("    tags: ").append(toIndentedString(U())).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Indents every line after the first, so a multi-line value stays under its label, e.g.
        // "a\nb" becomes "a\n    b".
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public RealmList<Category> categories;

    @Override
    public RealmList A0() {
        return categories;
    }

    public RealmList<SimpleKeyedRecord> tags;

    /**
     * Both lists start as null until l1 and Q assign them.
     */
    public SearchLookupDto() {

        // Initialize properties
        l1(null);
        Q(null);
    }

    @Override
    public void Q(RealmList value) {
        this.tags = value;
    }

    @Override
    public RealmList U() {
        return tags;
    }

    @Override
    public void l1(RealmList value) {
        this.categories = value;
    }
}
