/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * Told after a commit that changed the RealmResults or the object it was added to.
 */
public interface RealmChangeListener<T> {

    void onChange(T t);
}
