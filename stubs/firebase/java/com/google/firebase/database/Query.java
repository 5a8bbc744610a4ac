// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The children of a location, ordered by key or by a child value and optionally starting at a
 * value. Listeners added here see only the matching children, in that order. Values order as in
 * Firebase: missing, false, true, numbers, strings, objects; ties by key (integer keys first).
 */
public class Query {
    final List<String> path;
    final String orderByChild;
    final Double startAt;

    Query(List<String> path, String orderByChild, Double startAt) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderByChild = orderByChild;
        this.startAt = startAt;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, path, startAt);
    }

    /**
     * Keeps the children whose order value is the number or sorts after it.
     */
    public Query startAt(double value) {
        return new Query(path, orderByChild, value);
    }

    /**
     * Fires onChildAdded for each matching child now, then child events as the data changes.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabaseStandIn.addListener(this, listener, false);
        return listener;
    }

    /**
     * Fires onDataChange with the current value now and again after each change.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabaseStandIn.addListener(this, listener, false);
        return listener;
    }

    /**
     * Fires onDataChange once with the current value.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabaseStandIn.addListener(this, listener, true);
    }

    /**
     * Removes the listener from every query at this location; events already queued are dropped.
     */
    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabaseStandIn.removeListener(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabaseStandIn.removeListener(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /**
     * The matching children of the stored node, in query order.
     */
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> children(Object node) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                if (startAt == null || compareValues(orderValue(entry.getValue()), startAt) >= 0) {
                    entries.add(entry);
                }
            }
        }
        entries.sort((a, b) -> {
            int byValue = compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            return byValue != 0 ? byValue : compareKeys(a.getKey(), b.getKey());
        });
        LinkedHashMap<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            children.put(entry.getKey(), entry.getValue());
        }
        return children;
    }

    /**
     * What a value listener sees: the node itself for a plain location, else the matching children.
     */
    Object value(Object node) {
        if (orderByChild == null && startAt == null) {
            return node;
        }
        Map<String, Object> children = children(node);
        return children.isEmpty() ? null : children;
    }

    /**
     * The value children are ordered by: the child at orderByChild, or none (key order).
     */
    Object orderValue(Object child) {
        if (orderByChild == null) {
            return null;
        }
        Object value = child;
        for (String key : FirebaseDatabaseStandIn.split(orderByChild)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        } else if (value instanceof Number) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    static int compareValues(Object a, Object b) {
        int byRank = Integer.compare(rank(a), rank(b));
        if (byRank != 0) {
            return byRank;
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    static int compareKeys(String a, String b) {
        Integer intA = intKey(a);
        Integer intB = intKey(b);
        if (intA != null && intB != null) {
            return Integer.compare(intA, intB);
        } else if (intA != null || intB != null) {
            return intA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    /**
     * The key as a 32-bit integer when it is written as one (no leading zeros), else null.
     */
    static Integer intKey(String key) {
        if (key.matches("-?(0|[1-9][0-9]{0,9})")) {
            long value = Long.parseLong(key);
            if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                return (int) value;
            }
        }
        return null;
    }
}
