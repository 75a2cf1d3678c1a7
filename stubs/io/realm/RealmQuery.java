// Stand-in for Realm's native database (io.realm), kept by RealmStore in memory and under the app's files directory.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Conditions on one stored class. Conditions are joined by AND unless or() stands between them,
 * and AND binds tighter than OR; beginGroup()/endGroup() work as parentheses.
 */
public class RealmQuery<E> {
    private final RealmStore store;
    private final Class<E> clazz;
    /** Open groups; each is a list of OR-joined terms, each term a list of AND-joined conditions. */
    private final List<List<List<Predicate<Object>>>> groups = new ArrayList<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        groups.add(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.get(groups.size() - 1);
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static Predicate<Object> matchesGroup(List<List<Predicate<Object>>> group) {
        return row -> {
            for (List<Predicate<Object>> term : group) {
                boolean all = true;
                for (Predicate<Object> condition : term) {
                    if (!condition.test(row)) {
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

    /**
     * Only a field declared on the class or a superclass is found here; a dotted path into a
     * linked object throws, unlike Realm, which follows the link to query the linked field.
     */
    private Field field(String fieldName) {
        return RealmStore.findField(clazz, fieldName);
    }

    public RealmQuery<E> or() {
        List<List<Predicate<Object>>> group = groups.get(groups.size() - 1);
        if (group.get(group.size() - 1).isEmpty()) {
            throw new IllegalStateException("Missing left-hand side of OR");
        }
        group.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.add(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("Subgroup required");
        }
        return add(matchesGroup(groups.remove(groups.size() - 1)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        Field field = field(fieldName);
        return add(row -> {
            // A field that is not a String is matched through its toString here, whereas Realm
            // rejects a string condition on a field of another type with a type mismatch error.
            Object stored = RealmStore.readField(field, row);
            if (stored == null || value == null) {
                return stored == value;
            }
            // equalsIgnoreCase folds letters of any script here, while Realm's case-insensitive
            // comparison covers only the Latin character ranges; the like pattern below uses
            // UNICODE_CASE with the same effect.
            return casing == Case.INSENSITIVE ? stored.toString().equalsIgnoreCase(value) : stored.toString().equals(value);
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalNumber(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalNumber(fieldName, value);
    }

    private RealmQuery<E> equalNumber(String fieldName, Number value) {
        Field field = field(fieldName);
        return add(row -> {
            Object stored = RealmStore.readField(field, row);
            if (stored == null || value == null) {
                return stored == value;
            }
            return stored instanceof Number && compare((Number) stored, value) == 0;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        Field field = field(fieldName);
        return add(row -> {
            Object stored = RealmStore.readField(field, row);
            return stored instanceof Number && compare((Number) stored, value) > 0;
        });
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        Field field = field(fieldName);
        return add(row -> {
            Object stored = RealmStore.readField(field, row);
            return stored instanceof Number && compare((Number) stored, value) < 0;
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        Field field = field(fieldName);
        return add(row -> {
            Object stored = RealmStore.readField(field, row);
            return stored != null && value != null && stored.toString().contains(value);
        });
    }

    public RealmQuery<E> like(String fieldName, String pattern) {
        return like(fieldName, pattern, Case.SENSITIVE);
    }

    /** '*' matches any run of characters, '?' exactly one. */
    public RealmQuery<E> like(String fieldName, String pattern, Case casing) {
        Field field = field(fieldName);
        StringBuilder regex = new StringBuilder();
        StringBuilder literal = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*' || c == '?') {
                if (literal.length() > 0) {
                    regex.append(Pattern.quote(literal.toString()));
                    literal.setLength(0);
                }
                regex.append(c == '*' ? "(?s:.*)" : "(?s:.)");
            } else {
                literal.append(c);
            }
        }
        if (literal.length() > 0) {
            regex.append(Pattern.quote(literal.toString()));
        }
        Pattern compiled = Pattern.compile(regex.toString(),
                casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
        return add(row -> {
            Object stored = RealmStore.readField(field, row);
            return stored != null && compiled.matcher(stored.toString()).matches();
        });
    }

    /** Applies to the whole result wherever it stands in the chain; later calls sort ties. */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        field(fieldName);
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, store);
    }

    /** Results come back already loaded; listeners are told once, as when a background query completes. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        results.notifyWhenLoaded = true;
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        if (groups.size() != 1) {
            throw new IllegalStateException("Subgroup is not closed");
        }
        Predicate<Object> matcher = matchesGroup(groups.get(0));
        List<E> matched = new ArrayList<>();
        synchronized (store) {
            for (Object row : store.rows(clazz)) {
                if (matcher.test(row)) {
                    matched.add((E) row);
                }
            }
        }
        if (!sortFields.isEmpty()) {
            Comparator<Object> order = null;
            for (int i = 0; i < sortFields.size(); i++) {
                Field field = field(sortFields.get(i));
                Comparator<Object> byField = (a, b) -> compareValues(RealmStore.readField(field, a), RealmStore.readField(field, b));
                if (sortOrders.get(i) == Sort.DESCENDING) {
                    byField = byField.reversed();
                }
                order = order == null ? byField : order.thenComparing(byField);
            }
            Collections.sort(matched, order);
        }
        return matched;
    }

    private static int compare(Number a, Number b) {
        if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    /** Nulls sort first in ascending order, as Realm sorts them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compare((Number) a, (Number) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
