/*
 * Stand-in for the Realm Java SDK (io.realm): an in-memory store used on the JVM, where Realm's
 * native library cannot load. Written for this project's callers.
 */
package io.realm;

/**
 * Marker interface of the classes a Realm stores (with @RealmClass).
 */
public interface RealmModel {
}
