// Stand-in for Realm Java's io.realm.RealmQuery: filters, sorts and finds over the in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A query over one model class. Conditions are joined by AND; {@code or()} starts another branch
 * of the current group, and {@code beginGroup()/endGroup()} nest a group as one condition. Sorts
 * and distinct apply in the order they are called. Field names are the model's stored field names;
 * an unknown one is refused, as Realm does.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups; each is a list of OR branches, each branch a list of AND conditions. */
    private final List<List<List<Predicate<Object>>>> groups = new ArrayList<>();
    private final List<Object[]> orderings = new ArrayList<>();

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static Predicate<Object> anyOf(List<List<Predicate<Object>>> group) {
        return object -> {
            for (List<Predicate<Object>> branch : group) {
                boolean all = true;
                for (Predicate<Object> p : branch) {
                    if (!p.test(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        };
    }

    private RealmQuery<E> add(String field, Predicate<Object> valueTest) {
        realm.store.checkField(clazz, field);
        List<List<Predicate<Object>>> group = groups.get(groups.size() - 1);
        group.get(group.size() - 1).add(object -> valueTest.test(realm.store.fieldValue(object, field)));
        return this;
    }

    /** Equal values; numbers compare by value whatever their boxed type. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return Objects.equals(a, b);
    }

    /**
     * The value's type is not checked against the field's type in this stub, so a mismatch matches
     * nothing (numbers still compare by value); Realm Java throws IllegalArgumentException on a
     * type mismatch.
     */
    public RealmQuery<E> equalTo(String field, String value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return add(field, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return add(field, v -> !same(v, value));
    }

    public RealmQuery<E> isNull(String field) {
        return add(field, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String field) {
        return add(field, Objects::nonNull);
    }

    public RealmQuery<E> beginGroup() {
        groups.add(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        List<List<Predicate<Object>>> group = groups.remove(groups.size() - 1);
        List<List<Predicate<Object>>> parent = groups.get(groups.size() - 1);
        parent.get(parent.size() - 1).add(anyOf(group));
        return this;
    }

    public RealmQuery<E> or() {
        groups.get(groups.size() - 1).add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        realm.store.checkField(clazz, field);
        orderings.add(new Object[] {field, order});
        return this;
    }

    public RealmQuery<E> distinct(String field) {
        realm.store.checkField(clazz, field);
        orderings.add(new Object[] {field, null});
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup()");
        }
        Predicate<Object> filter = anyOf(groups.get(0));
        List<E> found = new ArrayList<>();
        for (E object : realm.store.all(realm, clazz)) {
            if (filter.test(object)) {
                found.add(object);
            }
        }
        List<Comparator<E>> sorts = new ArrayList<>();
        for (Object[] ordering : orderings) {
            String field = (String) ordering[0];
            if (ordering[1] == null) {
                Set<Object> seen = new HashSet<>();
                found.removeIf(object -> !seen.add(realm.store.fieldValue(object, field)));
            } else {
                Comparator<E> c = (x, y) -> compare(realm.store.fieldValue(x, field), realm.store.fieldValue(y, field));
                sorts.add(ordering[1] == Sort.DESCENDING ? c.reversed() : c);
                Comparator<E> all = sorts.get(0);
                for (int i = 1; i < sorts.size(); i++) {
                    all = all.thenComparing(sorts.get(i));
                }
                found.sort(all);
            }
        }
        // The results are a copy fixed when the query runs. Objects added or deleted later do not
        // show in them, unlike Realm Java's RealmResults, which update themselves.
        return new RealmResults<>(found);
    }

    /** The first object found, or null when none matches. */
    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /** The largest value of a number field among the objects found, or null when none has one. */
    public Number max(String field) {
        // The field name is never checked here, and values that are not numbers are skipped. Realm
        // Java's max throws IllegalArgumentException for an unknown field or a field that is not a
        // number.
        Number max = null;
        for (E object : findAll()) {
            Object value = realm.store.fieldValue(object, field);
            if (value instanceof Number && (max == null || compare(value, max) > 0)) {
                max = (Number) value;
            }
        }
        return max;
    }

    public Number g(String field) {
        return max(field);
    }

    public long count() {
        return findAll().size();
    }
}
