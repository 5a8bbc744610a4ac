/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Builds a query on one stored class. Conditions are joined by AND unless or() stands between
 * them, AND binding tighter than OR; beginGroup/endGroup bracket a sub-expression. A field name
 * may be a link path such as "user.id"; through a RealmList link a condition holds when it holds
 * for any item, and a null link never matches. Field names and value types are checked when the
 * condition is added.
 */
public class RealmQuery<E> {

    private static final List<Class<?>> INTEGERS = Arrays.asList(long.class, int.class, short.class, byte.class,
            Long.class, Integer.class, Short.class, Byte.class);
    private static final List<Class<?>> STRINGS = Collections.singletonList(String.class);
    private static final List<Class<?>> BOOLEANS = Arrays.asList(boolean.class, Boolean.class);

    private final Realm realm;
    private final Class<E> type;
    /** Open groups, innermost first: each is a list of OR-ed terms, a term a list of AND-ed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        realm.store.register(type);
        groups.push(newGroup());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, STRINGS, stored -> Objects.equals(stored, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, INTEGERS, stored -> Objects.equals(asLong(stored), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalTo(fieldName, value == null ? null : (Long) value.longValue());
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, BOOLEANS, stored -> Objects.equals(stored, value));
    }

    /**
     * The field equals one of the values; no values match nothing.
     */
    public RealmQuery<E> in(String fieldName, Long[] values) {
        Set<Long> wanted = new HashSet<>(Arrays.asList(values));
        return condition(fieldName, INTEGERS, stored -> wanted.contains(asLong(stored)));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        boolean sensitive = casing == Case.SENSITIVE;
        String part = sensitive ? value : value.toLowerCase(Locale.ROOT);
        return condition(fieldName, STRINGS, stored -> stored != null
                && (sensitive ? (String) stored : ((String) stored).toLowerCase(Locale.ROOT)).contains(part));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    /**
     * Conditions are AND-ed anyway; this only reads better.
     */
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without a beginGroup()");
        }
        return add(matcher(groups.pop()));
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Sorts by the field, null first when ascending; equal values keep the stored order.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field[] path = path(fieldName);
        Comparator<Object> ascending = (a, b) -> compareKeys(key(a, path), key(b, path));
        order = sortOrder == Sort.DESCENDING ? ascending.reversed() : ascending;
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without an endGroup()");
        }
        return new RealmResults<>(realm, type, matcher(groups.peek()), order);
    }

    /**
     * The first match, or null.
     */
    public E findFirst() {
        List<E> found = findAll().evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, List<Class<?>> allowed, Predicate<Object> test) {
        realm.checkOpen();
        Field[] path = path(fieldName);
        Class<?> fieldType = path[path.length - 1].getType();
        if (!allowed.contains(fieldType)) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was "
                    + fieldType.getSimpleName() + ", expected " + allowed.get(0).getSimpleName() + ".");
        }
        return add(row -> values(row, path).stream().anyMatch(test));
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    /** A group as one condition: any term whose conditions all hold. */
    private static Predicate<Object> matcher(List<List<Predicate<Object>>> group) {
        List<List<Predicate<Object>>> terms = new ArrayList<>();
        for (List<Predicate<Object>> term : group) {
            terms.add(new ArrayList<>(term));
        }
        return row -> terms.stream().anyMatch(term -> term.stream().allMatch(condition -> condition.test(row)));
    }

    /** The fields along a dotted path, starting at the queried class. */
    private Field[] path(String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> owner = type;
        for (int i = 0; i < names.length; i++) {
            path[i] = ModelInfo.of(owner).field(names[i]);
            if (i < names.length - 1) {
                owner = ModelInfo.linkedClass(path[i]);
            }
        }
        return path;
    }

    /** The values a path reaches from one object: none through a null link, several through a list. */
    private static List<Object> values(Object row, Field[] path) {
        List<Object> values = Collections.singletonList(row);
        for (int i = 0; i < path.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object owner : values) {
                if (owner == null) {
                    continue;
                }
                Object value = ModelInfo.get(path[i], owner);
                if (value instanceof List && i < path.length - 1) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            values = next;
        }
        return values;
    }

    private static Object key(Object row, Field[] path) {
        List<Object> values = values(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareKeys(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    private static Long asLong(Object stored) {
        return stored == null ? null : ((Number) stored).longValue();
    }
}
