/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

import java.util.Collections;

/**
 * Base class a stored class may extend instead of implementing RealmModel, and the static helpers
 * for any stored object: validity, deletion and change listeners.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * False for null and for an object deleted from its Realm; true for a managed object that is
     * still stored and for an unmanaged one.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return object != null && !RealmStore.isDeleted(object);
    }

    /**
     * Deletes a managed object inside a write transaction.
     */
    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) {
            throw RealmStore.isDeleted(object)
                    ? new IllegalStateException("Object malformed: the object was already deleted from Realm.")
                    : new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.checkInTransaction();
        store.delete(Collections.singletonList(object));
    }

    /**
     * Told with the changed field names after each commit that changed or deleted the object.
     */
    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        managed(object).addListener(null, object, listener);
    }

    /**
     * Told after each commit that changed or deleted the object.
     */
    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        managed(object).addListener(null, object, listener);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        managed(object).removeListeners(object);
    }

    private static RealmStore managed(RealmModel object) {
        RealmStore store = RealmStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Listeners can only be used on a valid object managed by Realm.");
        }
        return store;
    }
}
