// Stand-in for the Firebase Realtime Database Android SDK (firebase-database), written for this
// project's callers.
//
// One in-memory tree per JVM, of Map<String, Object> nodes and String, Long, Double and Boolean
// leaves; as in Firebase, there are no null values or empty maps (writing one deletes the node).
// Writes apply at once; listener callbacks are posted to the main Looper, as the Android SDK
// delivers them, so Robolectric tests idle the main looper to receive them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The database stand-in's tree and listener registrations; reset() gives tests a clean state.
 */
public final class FirebaseDatabaseStandIn {
    static final String HOST_URL = "https://standin.firebaseio.local";

    private static final Object LOCK = new Object();
    private static Object root;
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private FirebaseDatabaseStandIn() {
    }

    /**
     * Empties the tree and drops every listener, including events not yet delivered.
     */
    public static void reset() {
        synchronized (LOCK) {
            root = null;
            for (Registration registration : REGISTRATIONS) {
                registration.active = false;
            }
            REGISTRATIONS.clear();
        }
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * Replaces the node at the path with the stored-form value (null deletes it), then fires the
     * listeners whose view changed.
     */
    static void set(List<String> path, Object value) {
        synchronized (LOCK) {
            root = put(root, path, 0, value);
            for (Registration registration : new ArrayList<>(REGISTRATIONS)) {
                registration.update();
            }
        }
    }

    static void addListener(Query query, Object listener, boolean once) {
        synchronized (LOCK) {
            Registration registration = new Registration(query, listener);
            if (!once) {
                REGISTRATIONS.add(registration);
            }
            registration.update();
        }
    }

    static void removeListener(List<String> path, Object listener) {
        synchronized (LOCK) {
            REGISTRATIONS.removeIf(registration -> {
                boolean match = registration.listener == listener && registration.query.path.equals(path);
                if (match) {
                    registration.active = false;
                }
                return match;
            });
        }
    }

    /**
     * Copy-on-write: the maps along the path are copied, so earlier snapshots never change.
     */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static void post(Registration registration, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) {
                event.run();
            }
        });
    }

    /**
     * One listener on one query, with the view it was last told about.
     */
    private static final class Registration {
        final Query query;
        final Object listener;
        boolean active = true;
        private boolean fired;
        private Object lastValue;
        private LinkedHashMap<String, Object> lastChildren = new LinkedHashMap<>();

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        void update() {
            Object node = get(query.path);
            if (listener instanceof ValueEventListener) {
                Object value = query.value(node);
                if (!fired || !Objects.equals(value, lastValue)) {
                    fired = true;
                    lastValue = value;
                    DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
                    post(this, () -> ((ValueEventListener) listener).onDataChange(snapshot));
                }
            } else {
                updateChildren(query.children(node));
            }
        }

        /**
         * Child events in Firebase's order: removed, added, moved, changed.
         */
        private void updateChildren(LinkedHashMap<String, Object> children) {
            ChildEventListener childListener = (ChildEventListener) listener;
            LinkedHashMap<String, Object> old = lastChildren;
            lastChildren = children;
            Map<String, String> previousKeys = new HashMap<>();
            String previous = null;
            for (String key : children.keySet()) {
                previousKeys.put(key, previous);
                previous = key;
            }
            for (Map.Entry<String, Object> entry : old.entrySet()) {
                if (!children.containsKey(entry.getKey())) {
                    DataSnapshot snapshot = snapshot(entry.getKey(), entry.getValue());
                    post(this, () -> childListener.onChildRemoved(snapshot));
                }
            }
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                if (!old.containsKey(entry.getKey())) {
                    DataSnapshot snapshot = snapshot(entry.getKey(), entry.getValue());
                    String previousKey = previousKeys.get(entry.getKey());
                    post(this, () -> childListener.onChildAdded(snapshot, previousKey));
                }
            }
            List<Map.Entry<String, Object>> changed = new ArrayList<>();
            for (Map.Entry<String, Object> entry : children.entrySet()) {
                Object oldValue = old.get(entry.getKey());
                if (oldValue != null && !oldValue.equals(entry.getValue())) {
                    changed.add(entry);
                    if (Query.compareValues(query.orderValue(oldValue), query.orderValue(entry.getValue())) != 0) {
                        DataSnapshot snapshot = snapshot(entry.getKey(), entry.getValue());
                        String previousKey = previousKeys.get(entry.getKey());
                        post(this, () -> childListener.onChildMoved(snapshot, previousKey));
                    }
                }
            }
            for (Map.Entry<String, Object> entry : changed) {
                DataSnapshot snapshot = snapshot(entry.getKey(), entry.getValue());
                String previousKey = previousKeys.get(entry.getKey());
                post(this, () -> childListener.onChildChanged(snapshot, previousKey));
            }
        }

        private DataSnapshot snapshot(String key, Object value) {
            List<String> childPath = new ArrayList<>(query.path);
            childPath.add(key);
            return new DataSnapshot(new DatabaseReference(childPath), value);
        }
    }
}
