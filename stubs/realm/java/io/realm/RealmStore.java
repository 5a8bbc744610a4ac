/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmMigrationNeededException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * The data of one Realm file (by path), shared by every Realm instance of that file in the JVM:
 * the stored objects of each class in insertion order and by primary key, the schema and its
 * version, the write lock, the open instance of each thread and the change listeners.
 *
 * Managed objects are the stored Java objects themselves. A write transaction holds the lock; a
 * snapshot of every stored field taken at its start is put back if it is cancelled. After each
 * commit every listener whose RealmResults or object now differs from what it last saw is told,
 * through a Handler on the Looper of the thread that added it, or directly when that thread had
 * no Looper.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** The store of every managed object, by identity. */
    private static final Map<Object, RealmStore> OWNERS = new IdentityHashMap<>();
    /** Objects deleted from a store: they stay invalid. */
    private static final Set<Object> DELETED = Collections.newSetFromMap(new IdentityHashMap<>());

    final String path;
    private final RealmSchema schema = new RealmSchema();
    private final ReentrantLock lock = new ReentrantLock();
    private final Map<Class<?>, Table> tables = new LinkedHashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();
    private long schemaVersion = -1;
    private volatile long commits;
    private volatile Thread writer;
    private Map<Object, Object[]> savedValues;
    private Map<Class<?>, List<Object>> savedRows;

    private RealmStore(String path) {
        this.path = path;
    }

    /**
     * Returns the calling thread's instance of the file (one more reference to it if it is
     * already open), checking the schema version when the thread has none open.
     */
    static Realm open(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (STORES) {
            store = STORES.computeIfAbsent(configuration.path, RealmStore::new);
        }
        return store.locked(() -> {
            Realm realm = store.instances.get(Thread.currentThread());
            if (realm != null) {
                realm.references++;
                return realm;
            }
            store.checkSchemaVersion(configuration);
            realm = new Realm(configuration, store);
            store.instances.put(Thread.currentThread(), realm);
            return realm;
        });
    }

    /**
     * An instance that is not the thread's cached one, for an async transaction.
     */
    Realm background(RealmConfiguration configuration) {
        return new Realm(configuration, this);
    }

    /**
     * Drops one reference; the last one closes the instance and removes its listeners.
     */
    void release(Realm realm) {
        locked(() -> {
            if (realm.references > 0 && --realm.references == 0) {
                instances.remove(realm.thread, realm);
                registrations.removeIf(registration -> registration.realm == realm);
            }
            return null;
        });
    }

    private void checkSchemaVersion(RealmConfiguration configuration) {
        long wanted = configuration.schemaVersion;
        if (schemaVersion < 0 || schemaVersion == wanted) {
            schemaVersion = wanted;
            return;
        }
        if (configuration.deleteRealmIfMigrationNeeded) {
            for (Table table : tables.values()) {
                table.rows.forEach(RealmStore::forget);
            }
            tables.clear();
            schema.clear();
            commits++;
        } else if (wanted < schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + wanted + " is less than last set version " + schemaVersion + ".");
        } else if (configuration.migration == null) {
            throw new RealmMigrationNeededException(path, "Migration is required: schema version changed from " + schemaVersion + " to " + wanted);
        } else {
            configuration.migration.migrate(new DynamicRealm(schema), schemaVersion, wanted);
        }
        schemaVersion = wanted;
    }

    // ---------------------------------------------------------------- objects

    /** The stored objects of one class in insertion order, and by primary key. */
    private static final class Table {

        final ModelInfo info;
        final List<Object> rows = new ArrayList<>();
        final Map<Object, Object> byKey = new HashMap<>();

        Table(ModelInfo info) {
            this.info = info;
        }

        void add(Object row) {
            rows.add(row);
            if (info.primaryKey != null) {
                byKey.put(info.key(row), row);
            }
        }

        void remove(Object row) {
            rows.removeIf(stored -> stored == row);
            if (info.primaryKey != null && byKey.get(info.key(row)) == row) {
                byKey.remove(info.key(row));
            }
        }
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            ModelInfo info = ModelInfo.of(type);
            table = new Table(info);
            tables.put(type, table);
            schema.register(info);
        }
        return table;
    }

    /** Enters the class in the schema, as opening a Realm with that model class would. */
    void register(Class<?> type) {
        locked(() -> table(type));
    }

    <E> List<E> find(Class<E> type, Predicate<Object> filter, Comparator<Object> order) {
        return locked(() -> {
            List<E> found = new ArrayList<>();
            for (Object row : table(type).rows) {
                if (filter.test(row)) {
                    found.add(type.cast(row));
                }
            }
            if (order != null) {
                found.sort(order);
            }
            return found;
        });
    }

    /**
     * Copies an unmanaged object graph in, inside a write transaction. An object whose primary
     * key is stored updates that stored object; others are added. Returns the managed object.
     */
    Object copyIn(Object object, Map<Object, Object> copies) {
        if (object == null || ownerOf(object) == this) {
            return object;
        }
        Object target = copies.get(object);
        if (target != null) {
            return target;
        }
        Table table = table(object.getClass());
        ModelInfo info = table.info;
        target = info.primaryKey == null ? null : table.byKey.get(info.key(object));
        boolean created = target == null;
        if (created) {
            target = info.create();
        }
        copies.put(object, target);
        for (Field field : info.fields) {
            Object value = ModelInfo.get(field, object);
            if (value instanceof RealmModel) {
                value = copyIn(value, copies);
            } else if (value instanceof List) {
                value = copyListIn((List<?>) value, ModelInfo.get(field, target), copies);
            }
            ModelInfo.set(field, target, value);
        }
        if (created) {
            table.add(target);
            adopt(target);
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private List<Object> copyListIn(List<?> source, Object current, Map<Object, Object> copies) {
        List<Object> items = new ArrayList<>();
        for (Object item : source) {
            items.add(item instanceof RealmModel ? copyIn(item, copies) : item);
        }
        List<Object> list = current instanceof RealmList ? (List<Object>) current : new RealmList<>();
        list.clear();
        list.addAll(items);
        return list;
    }

    /**
     * A detached deep copy of a managed object. Throws IllegalArgumentException for a null,
     * unmanaged or deleted object.
     */
    @SuppressWarnings("unchecked")
    <E> E copyOut(E object, Map<Object, Object> copies) {
        if (object == null || ownerOf(object) != this) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return locked(() -> (E) copy(object, copies));
    }

    private static Object copy(Object object, Map<Object, Object> copies) {
        Object copy = copies.get(object);
        if (copy != null) {
            return copy;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        copy = info.create();
        copies.put(object, copy);
        for (Field field : info.fields) {
            Object value = ModelInfo.get(field, object);
            if (value instanceof RealmModel) {
                value = copy(value, copies);
            } else if (value instanceof List) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (List<?>) value) {
                    list.add(item instanceof RealmModel ? copy(item, copies) : item);
                }
                value = list;
            }
            ModelInfo.set(field, copy, value);
        }
        return copy;
    }

    /**
     * Deletes managed objects inside a write transaction; links to them become null and they
     * leave every list, as in Realm.
     */
    void delete(Collection<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            table(object.getClass()).remove(object);
            forget(object);
            doomed.add(object);
        }
        for (Table table : tables.values()) {
            for (Field link : table.info.links) {
                for (Object row : table.rows) {
                    Object value = ModelInfo.get(link, row);
                    if (value instanceof List) {
                        ((List<?>) value).removeIf(doomed::contains);
                    } else if (value != null && doomed.contains(value)) {
                        ModelInfo.set(link, row, null);
                    }
                }
            }
        }
    }

    void deleteAll() {
        for (Table table : tables.values()) {
            table.rows.forEach(RealmStore::forget);
            table.rows.clear();
            table.byKey.clear();
        }
    }

    static RealmStore ownerOf(Object object) {
        synchronized (OWNERS) {
            return OWNERS.get(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (OWNERS) {
            return DELETED.contains(object);
        }
    }

    private void adopt(Object object) {
        synchronized (OWNERS) {
            OWNERS.put(object, this);
            DELETED.remove(object);
        }
    }

    private static void forget(Object object) {
        synchronized (OWNERS) {
            OWNERS.remove(object);
            DELETED.add(object);
        }
    }

    // ---------------------------------------------------------------- transactions

    long commits() {
        return commits;
    }

    boolean isWriter() {
        return writer == Thread.currentThread();
    }

    void checkInTransaction() {
        if (!isWriter()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void begin() {
        if (isWriter()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        lock.lock();
        writer = Thread.currentThread();
        savedRows = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            savedRows.put(table.info.type, new ArrayList<>(table.rows));
            for (Object row : table.rows) {
                savedValues.put(row, table.info.snapshot(row));
            }
        }
    }

    void commit() {
        List<Runnable> deliveries = new ArrayList<>();
        try {
            end();
            for (Registration registration : registrations) {
                Runnable delivery = check(registration);
                if (delivery != null) {
                    deliveries.add(delivery);
                }
            }
        } finally {
            lock.unlock();
        }
        deliveries.forEach(Runnable::run);
    }

    /**
     * Puts every stored object, field value and list item back as it was at begin. Objects
     * created in the transaction become invalid; deleted ones become valid again.
     */
    void cancel() {
        try {
            for (Table table : tables.values()) {
                for (Object row : table.rows) {
                    if (!savedValues.containsKey(row)) {
                        forget(row);
                    }
                }
            }
            for (Object[] snapshot : savedValues.values()) {
                ModelInfo.of(snapshot[0].getClass()).restore(snapshot);
            }
            for (Table table : tables.values()) {
                table.rows.clear();
                table.byKey.clear();
                for (Object row : savedRows.getOrDefault(table.info.type, Collections.emptyList())) {
                    table.add(row);
                    adopt(row);
                }
            }
        } finally {
            end();
            lock.unlock();
        }
    }

    private void end() {
        writer = null;
        savedRows = null;
        savedValues = null;
        commits++;
    }

    private <T> T locked(Supplier<T> action) {
        lock.lock();
        try {
            return action.get();
        } finally {
            lock.unlock();
        }
    }

    // ---------------------------------------------------------------- listeners

    /** How many links away a change still reaches a listener (Realm's own limit). */
    private static final int LINK_DEPTH = 4;

    /** A listener on a RealmResults or a managed object, with the state it last saw. */
    private static final class Registration {

        final Realm realm;
        final Object target;
        final Object listener;
        final Handler handler;
        List<Object[]> seen;

        Registration(Realm realm, Object target, Object listener, Handler handler) {
            this.realm = realm;
            this.target = target;
            this.listener = listener;
            this.handler = handler;
        }
    }

    /**
     * Adds a listener for the calling thread. For an object listener the realm is the thread's
     * open instance, if any, whose close removes it.
     */
    void addListener(Realm realm, Object target, Object listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        Looper looper = Looper.myLooper();
        locked(() -> {
            Realm owner = realm != null ? realm : instances.get(Thread.currentThread());
            Registration registration = new Registration(owner, target, listener, looper == null ? null : new Handler(looper));
            registration.seen = state(target);
            registrations.add(registration);
            return null;
        });
    }

    void removeListeners(Object target) {
        registrations.removeIf(registration -> registration.target == target);
    }

    /**
     * Each object of the results (or the one object) with its field values; null for a deleted
     * object.
     */
    private List<Object[]> state(Object target) {
        List<?> objects;
        if (target instanceof RealmResults) {
            objects = ((RealmResults<?>) target).evaluate();
        } else if (ownerOf(target) == this) {
            objects = Collections.singletonList(target);
        } else {
            return null;
        }
        List<Object[]> state = new ArrayList<>();
        for (Object object : objects) {
            addState(state, object, LINK_DEPTH);
        }
        return state;
    }

    /**
     * Adds the object's snapshot, then those of the objects it links to, so that as with Realm a
     * change of a linked object reaches the listeners of the objects linking to it.
     */
    private static void addState(List<Object[]> state, Object object, int depth) {
        Object[] snapshot = ModelInfo.of(object.getClass()).snapshot(object);
        state.add(snapshot);
        for (int i = 1; depth > 0 && i < snapshot.length; i++) {
            Object[] linked = snapshot[i] instanceof ModelInfo.SavedList
                    ? ((ModelInfo.SavedList) snapshot[i]).items : new Object[]{snapshot[i]};
            for (Object item : linked) {
                if (item instanceof RealmModel) {
                    addState(state, item, depth - 1);
                }
            }
        }
    }

    /** Returns the delivery to run when the target changed since the listener last saw it. */
    private Runnable check(Registration registration) {
        List<Object[]> now = state(registration.target);
        List<Object[]> before = registration.seen;
        if (sameState(before, now)) {
            return null;
        }
        registration.seen = now;
        ObjectChangeSet changes = null;
        if (!(registration.target instanceof RealmResults)) {
            List<String> changed = new ArrayList<>();
            if (before != null && now != null) {
                List<Field> fields = ModelInfo.of(registration.target.getClass()).fields;
                for (int i = 0; i < fields.size(); i++) {
                    if (!same(before.get(0)[i + 1], now.get(0)[i + 1])) {
                        changed.add(fields.get(i).getName());
                    }
                }
            }
            changes = new ObjectChangeSet(now == null, changed.toArray(new String[0]));
        }
        ObjectChangeSet changeSet = changes;
        Runnable call = () -> deliver(registration, changeSet);
        return registration.handler == null ? call : () -> registration.handler.post(call);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Registration registration, ObjectChangeSet changes) {
        if (!registrations.contains(registration)) {
            return;
        }
        if (registration.listener instanceof RealmObjectChangeListener) {
            ((RealmObjectChangeListener<RealmModel>) registration.listener).onChange((RealmModel) registration.target, changes);
        } else {
            ((RealmChangeListener<Object>) registration.listener).onChange(registration.target);
        }
    }

    private static boolean sameState(List<Object[]> a, List<Object[]> b) {
        if (a == null || b == null || a.size() != b.size()) {
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            Object[] x = a.get(i);
            Object[] y = b.get(i);
            if (x.length != y.length) {
                return false;
            }
            for (int j = 0; j < x.length; j++) {
                if (!same(x[j], y[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Stored objects compare by identity, saved lists by their items, values by equals. */
    private static boolean same(Object x, Object y) {
        if (x instanceof RealmModel || y instanceof RealmModel) {
            return x == y;
        }
        if (x instanceof ModelInfo.SavedList && y instanceof ModelInfo.SavedList) {
            Object[] a = ((ModelInfo.SavedList) x).items;
            Object[] b = ((ModelInfo.SavedList) y).items;
            if (a.length != b.length) {
                return false;
            }
            for (int i = 0; i < a.length; i++) {
                if (!same(a[i], b[i])) {
                    return false;
                }
            }
            return true;
        }
        return Objects.deepEquals(x, y);
    }
}
